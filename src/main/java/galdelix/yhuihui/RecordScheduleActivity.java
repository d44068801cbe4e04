/*
 * Lists the records returned by FetchScheduleList for the current user, twenty at a time. Page 1
 * loads from onCreate, and later pages load when scrolling settles at the list's end. Fetch
 * threads store each page in newScheduleModels and post a code: 1 shows the first page with a new
 * adapter, 2 appends to scheduleModels and refreshes, -1 reports no data, and -2 reports that
 * loading more failed. The scroll listener asks for another page only while no request is
 * outstanding and every page so far was full; otherwise it removes the footer once.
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

import galdelix.yhuihui.adapter.ScheduleModelAdapter;
import galdelix.yhuihui.model.ScheduleModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class RecordScheduleActivity extends Activity {
	private Handler handler = null;
	private MyDialog dialog = null;
	private ListView listView = null;
	private Sanlianservice sanlianservice = null;
	private ArrayList<ScheduleModel> scheduleModels = null;
	private ArrayList<ScheduleModel> newScheduleModels = null;
	private ScheduleModelAdapter adapter = null;
	private LayoutInflater inflater = null;
	private LinearLayout footview = null;
	/**
	 * Both stay at -1 until onScroll runs, so the end-of-list check cannot pass before the first
	 * scroll callback.
	 */
	private int lastVisibleItem = -1;
	private int totalitemCount = -1;
	private int pageSize = 20;
	private int pageIndex = 1;
	/**
	 * Guards the no-more-data toast and footer removal so they happen only once.
	 */
	private boolean isok = true;
	private boolean loading = false;// 下一页正在加载，期间不再判断是否到底

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityschedulelist);
		dialog = new MyDialog(this);
		initView();
		sanlianservice = new Sanlianservice();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply, failures included, hides the dialog and clears loading so paging
				// can continue.
				dialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Toast.makeText(RecordScheduleActivity.this, "暂无数据！！！",
							Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(RecordScheduleActivity.this, "加载更多失败！",
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					scheduleModels = newScheduleModels;
					// With pageSize 20, a first page of exactly 20 rows adds the footer; a 13-row
					// page leaves it off.
					if (newScheduleModels.size() == pageSize) {
						listView.addFooterView(footview);
					}
					adapter = new ScheduleModelAdapter(
							RecordScheduleActivity.this, scheduleModels);
					System.out.println(adapter+""+listView);
					listView.setAdapter(adapter);
					break;
				case 2:
					// 在主线程追加：工作线程里追加时，列表若先重排会因数据已变而抛异常
					scheduleModels.addAll(newScheduleModels);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		getBillList();// 先建 handler 再取数据：线程可能在 handler 赋值前就答复
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview_schedule_listview);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listView.setOnScrollListener(new MySrollListener());
	}

	private void getBillList() {
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = new Message();
				// Runs on the worker thread; pageIndex is still 1 for this first request.
				newScheduleModels = sanlianservice.FetchScheduleList(String.valueOf(UserInfo.userid), String.valueOf(pageIndex), String.valueOf(pageSize));
				if (newScheduleModels == null) {
					message.what = -1;
				}else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	public void back(View v) {
		finish();
	}


	private class MySrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Bottom visible row index: first 12 plus 9 visible gives 20, which matches a total of
			// 21 (20 rows plus the footer) in the end test.
			lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			totalitemCount = totalItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!loading && lastVisibleItem + 1 == totalitemCount) {
				// After page 2 arrives full the list holds 40 = 20 * 2 rows, so page 3 is
				// requested. At 35 rows the list falls short and takes the no-more branch.
				if (scheduleModels.size() == pageSize * pageIndex) {
					pageIndex++;
					// Raised before the thread starts, so further scroll-state callbacks during
					// the fetch are ignored.
					loading = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							System.out.println("jiazaigengduo");
							newScheduleModels = sanlianservice
									.FetchScheduleList(String
											.valueOf(UserInfo.userid), String
											.valueOf(pageIndex), String
											.valueOf(pageSize));
							final Message message = new Message();

							if (newScheduleModels != null) {
								message.what = 2;
							} else {
								message.what = -2;

							}
							handler.sendMessage(message);

						}
					}).start();

				} else {
					if (isok) {
						Toast.makeText(RecordScheduleActivity.this, "没有更多信息。。。",
								Toast.LENGTH_SHORT).show();
						listView.removeFooterView(footview);
						isok = false;
					}

				}
			}

		}

	}
}
