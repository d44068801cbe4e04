/*
 * Pages through the records returned by FetchCardList for the current user, ten rows at a time.
 * The first page is requested from onCreate, and each following page when scrolling stops at the
 * end of the list. Worker threads leave each page in newmodels and post a code to the handler. On
 * 1 the handler makes that page the displayed list with a new adapter, on 2 it appends the page to
 * models and notifies the adapter, and on -1 or -2 it shows a network-failure toast.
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

import galdelix.yhuihui.adapter.RechageAdpter;
import galdelix.yhuihui.model.RechargeModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class RecordRechargeActivity extends Activity{

	private RechageAdpter adpter = null;
	private Sanlianservice sanlianservice = null;
	private ListView listview = null;
	private Handler handler = null;
	private ArrayList<RechargeModel> models = null;
	private ArrayList<RechargeModel> newmodels = null;
	private MyDialog dialog = null;
	/**
	 * Updated in onScroll. Starting both at -1 keeps the end test false until the list has
	 * reported a scroll.
	 */
	private int lastVisableItem = -1;
	private int totalitemcount = -1;
	private int pageindex = 1;
	private int pagesize = 10;
	private LinearLayout footview = null;
	private LayoutInflater inflater = null;
	/**
	 * Lets the footer removal and the no-more-data toast happen a single time.
	 */
	private boolean isok = true;
	private boolean loading = false;// 下一页正在加载，期间不再判断是否到底
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityrechage);
		initview();
		sanlianservice = new Sanlianservice();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Clearing loading here, on success or failure, is what lets the next scroll to
				// the end start another request.
				dialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Toast.makeText(RecordRechargeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(RecordRechargeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					models = newmodels;
					// The footer appears only when the first page is exactly full (10 rows), which
					// is the case where more pages may exist.
					if (newmodels.size() == pagesize) {
						listview.addFooterView(footview);
					}
					adpter = new RechageAdpter(RecordRechargeActivity.this, models);
					listview.setAdapter(adpter);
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
		listview = (ListView) findViewById(R.id.listview_rechage_listview);
		// The dialog is created here, before the handler and getlist use it.
		dialog = new MyDialog(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listview.setOnScrollListener(new MyOnsrollListener());
	}
	private void getlist(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				newmodels = sanlianservice.FetchCardList(String.valueOf(UserInfo.userid), String.valueOf(pageindex), String.valueOf(pagesize));
				Message message = new Message();
				if (newmodels == null) {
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
	private class MyOnsrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, first 0 with 8 visible gives 7. When totalItemCount is 8, the last row
			// is on screen and the end test passes.
			lastVisableItem = firstVisibleItem+ visibleItemCount-1;
			totalitemcount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!loading && lastVisableItem+1== totalitemcount) {
				// Each full page raises the expected size by pagesize. With pageindex 2 the list
				// must hold 20 rows before page 3 is requested; 15 rows means the last page was
				// short.
				if (models.size() == pagesize*pageindex) {
					pageindex++;
					// Raised before the fetch thread starts, so scroll events during the fetch
					// cannot request the same page twice.
					loading = true;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							newmodels = sanlianservice.FetchCardList(String.valueOf(UserInfo.userid), String.valueOf(pageindex), String.valueOf(pagesize));
							Message message = new Message();
							if (newmodels == null) {
								message.what = -2;
							}else {
								message.what = 2;
								
							}
							handler.sendMessage(message);
							
						}
					}).start();
				}else {
					if (isok) {
						listview.removeFooterView(footview);
						Toast.makeText(RecordRechargeActivity.this, "没有更多数据。。。", Toast.LENGTH_SHORT).show();
						isok = false;
					}
					
				}
			}
			
		}
		
	}
}
