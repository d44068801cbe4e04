/*
 * Shows the records returned by FetchMoneyList for the current user, ten rows at a time. The first
 * page is fetched on create, and each later page is fetched when scrolling stops at the list's
 * end. Each fetch runs on a new thread that stores the page in newmodels and posts a code to the
 * main-thread handler: 1 installs the page as models with a new adapter, 2 appends it to models,
 * and -1 or -2 shows a network-failure toast.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.MoneyAdpter;
import galdelix.yhuihui.model.MoneyModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class RecordMoneyActivity extends Activity {
	private ListView listView = null;
	private Handler handler = null;
	private MoneyAdpter adpter = null;
	private ArrayList<MoneyModel> models = null;
	private ArrayList<MoneyModel> newmodels = null;
	private Sanlianservice sanlianservice = null;
	private MyDialog dialog = null;
	/**
	 * Filled by onScroll. Starting both at -1 makes the end test (-1 + 1 == -1) false before any
	 * scroll event arrives.
	 */
	private int lastVisableItem = -1;
	private int totalitemcount = -1;
	private int pageindex = 1;
	private int pagesize = 10;
	private LinearLayout footview = null;
	private LayoutInflater inflater = null;
	/**
	 * Cleared the first time no further page is expected, so the footer is removed and the toast
	 * shown only once.
	 */
	private boolean isok = true;
	private boolean loading = false;// 下一页正在加载，期间不再判断是否到底

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygetmoney);
		sanlianservice = new Sanlianservice();
		initview();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs for every code, so a failed fetch also hides the dialog and clears loading,
				// which re-enables paging requests.
				dialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Toast.makeText(RecordMoneyActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(RecordMoneyActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					models = newmodels;
					// A full first page of 10 rows means more may follow, so the loading footer is
					// shown; a shorter page gets no footer.
					if (newmodels.size() == pagesize) {
						listView.addFooterView(footview);
					}
					adpter = new MoneyAdpter(RecordMoneyActivity.this, models);
					listView.setAdapter(adpter);
					break;
				case 2:
					// 在主线程追加：工作线程里追加时，列表若先重排会因数据已变而抛异常
					models.addAll(newmodels);
					adpter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		getlist();// 先建 handler 再取数据：线程可能在 handler 赋值前就答复

	}

	private void initview() {
		dialog = new MyDialog(this);
		listView = (ListView) findViewById(R.id.listview_getmoney_bank_list);
		findViewById(R.id.view_getmoney_buttom_view).setVisibility(View.VISIBLE);// 列表在提现页的银行卡面板里，默认隐藏
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listView.setOnScrollListener(new MyOnsrollListener());
	}

	private void getlist() {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				newmodels = sanlianservice.FetchMoneyList(
						String.valueOf(UserInfo.userid),
						String.valueOf(pageindex), String.valueOf(pagesize));
				Message message = new Message();
				if (newmodels == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	public void back(View v) {
		finish();
	}

	private class MyOnsrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Index of the bottom visible row, e.g. first 5 plus 6 visible gives 10. With 10 rows
			// plus the footer, totalItemCount is 11, so the end test matches.
			lastVisableItem = firstVisibleItem + visibleItemCount - 1;
			totalitemcount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!loading && lastVisableItem + 1 == totalitemcount) {
				// More rows are expected only while every page so far came back full. After two
				// full pages, 20 == 10 * 2 triggers page 3, while a 7-row second page gives 17 and
				// ends paging.
				if (models.size() == pagesize * pageindex) {
					pageindex++;
					// Set before the thread starts, so scroll-state changes during the fetch
					// cannot launch a second request.
					loading = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							newmodels = sanlianservice.FetchMoneyList(String
									.valueOf(UserInfo.userid), String
									.valueOf(pageindex), String
									.valueOf(pagesize));
							Message message = new Message();
							if (newmodels == null) {
								message.what = -2;
							} else {
								message.what = 2;

							}
							handler.sendMessage(message);

						}
					}).start();
				} else {
					if (isok) {
						listView.removeFooterView(footview);
						Toast.makeText(RecordMoneyActivity.this, "没有更多数据。。。",
								Toast.LENGTH_SHORT).show();
						isok = false;
					}

				}
			}

		}

	}
}
