/*
 * Shows the merchants that match a search keyword from the intent, one page of results at a time.
 * getdata loads page 0 on a worker thread and posts a message to the main-thread handler, which
 * builds the adapter. Scrolling to the bottom makes the scroll listener fetch the next page on
 * another worker, and the handler appends it to the list. The worker threads and the handler share
 * newmerchantClassModels, and loading keeps a second request from starting while one is pending.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.MainClassadapter;
import galdelix.yhuihui.model.MerchantClassModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class SearchCompanyActivity extends Activity {

	private ListView listView = null;
	private TextView titleTextView = null;
	private MainClassadapter adapter = null;
	private Handler handler = null;
	private Sanlianservice sanlianservice = null;
	private ArrayList<MerchantClassModel> merchantClassModels = null;
	/**
	 * Last page returned by the service; it is written on a worker thread and read by the handler
	 * once the message for it arrives.
	 */
	private ArrayList<MerchantClassModel> newmerchantClassModels = null;
	private MyDialog myDialog = null;
	private String Keyword = "";
	/**
	 * Index of the last visible row; onScroll keeps it and totalitemcount (which counts the footer
	 * too) up to date for onScrollStateChanged to compare.
	 */
	private int lastVisableItem = -1;
	private int totalitemcount = -1;
	private int pageindex = 0;
	private int pagesize = 20;
	private LinearLayout footview = null;
	private LayoutInflater inflater = null;
	/**
	 * Cleared the first time the end of the results is reached, so the footer is removed and the
	 * toast is shown only once.
	 */
	private boolean isok = true;
	/**
	 * True while a page is being fetched, so further scroll-state changes ask for nothing.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymianlist);
		initview();
		sanlianservice = new Sanlianservice();
		titleTextView.setText("搜索结果");
		Keyword = getIntent().getStringExtra("keyword");
		listView.setOnItemClickListener(new listlistener());
		// Created on the main thread, so worker results are handled where the views may be
		// touched. Every message, including -2 from a failed later page, closes the dialog and
		// clears loading.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				myDialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Toast.makeText(SearchCompanyActivity.this, "没有数据！！！",
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// Both fields now point to the same list object. Later pages are added to it
					// in case 2, which then notifies the adapter.
					merchantClassModels = newmerchantClassModels;
					// A full first page of 20 rows may have more after it, so the loading footer
					// is shown; a shorter page is the whole result.
					if (newmerchantClassModels.size() == pagesize) {
						listView.addFooterView(footview);
					}
					adapter = new MainClassadapter(SearchCompanyActivity.this,
							merchantClassModels);
					listView.setAdapter(adapter);
					break;
				case 2:
					merchantClassModels.addAll(newmerchantClassModels);
					adapter.notifyDataSetChanged();
				default:
					break;
				}
			}
		};
		getdata(); // after the handler exists, which the answer is sent to
	}

	private void initview() {
		myDialog = new MyDialog(this);
		listView = (ListView) findViewById(R.id.listview_love);
		titleTextView = (TextView) findViewById(R.id.love_title);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listView.setOnScrollListener(new MyOnsrollListener());

	}

	// 返回按钮事件的处理
	public void back(View v) {
		finish();

	}

	private class listlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position >= merchantClassModels.size()) {
				return; // the loading footer
			}
			Intent intent = new Intent(SearchCompanyActivity.this,
					DetailDetailActivity.class);
			intent.putExtra("userid",
					String.valueOf(merchantClassModels.get(position)
							.getMerchantID()));
			intent.putExtra("merchantClass", merchantClassModels.get(position));
			startActivity(intent);
		}
	}

	public void getdata() {
		// Set before the thread starts, so the scroll listener cannot ask for a page while page 0
		// is still pending.
		loading = true;
		myDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the intent carried no keyword, Keyword is null and String.valueOf sends the
				// text "null".
				newmerchantClassModels = sanlianservice
						.FetchClassifyDetailListByKeyword(String.valueOf(Keyword),
								String.valueOf(pageindex),
								String.valueOf(pagesize));
				Message message = new Message();
				if (newmerchantClassModels == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private class MyOnsrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible row 10 with 11 rows visible gives 20; with 20 merchants plus
			// the footer the total is 21, so the bottom has been reached.
			lastVisableItem = firstVisibleItem + visibleItemCount - 1;
			// 当前界面显示到的最后一个Item的Index
			totalitemcount = totalItemCount;
			// 可条目的总数，包括隐藏的。
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Runs on any scroll state change while the last item is visible and no page is
			// loading. The total count includes the footer view when it is attached.
			if (!loading && merchantClassModels != null && (lastVisableItem + 1) == totalitemcount) {
				// Incremented before the check, so a list of only full pages holds pagesize times
				// pageindex rows. Example: 40 rows after two full pages makes pageindex 2, and 40
				// == 20 * 2 fetches page 2; with 35 rows the check fails and the end is handled
				// below.
				pageindex++;
				if (merchantClassModels.size() == (pagesize * pageindex)) {
					loading = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							newmerchantClassModels = sanlianservice
									.FetchClassifyDetailListByKeyword(String.valueOf(Keyword),
											String.valueOf(pageindex),
											String.valueOf(pagesize));
							Message message = new Message();
							if (newmerchantClassModels == null) {
								message.what = -2;
							} else {
								message.what = 2;
							}
							handler.sendMessage(message);

						}
					}).start();
				} else {
					// Only the first time the end is hit removes the footer and shows the toast;
					// later scroll stops at the bottom show nothing.
					if (isok) {
						listView.removeFooterView(footview);
						Toast.makeText(SearchCompanyActivity.this, "没有更多数据。。。",
								Toast.LENGTH_SHORT).show();
						isok = false;
					}
				}
			}

		}
	}
}
