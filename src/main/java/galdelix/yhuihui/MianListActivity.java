/*
 * Shows one merchant class's merchants for the saved city as a list that loads 20 rows at a time.
 * onCreate reads the title and class id from the intent and the city from preferences, then builds
 * the handler before the first getdata. Each fetch runs on a worker thread, stores the page in
 * newmerchantClassModels and posts only a code; the main-thread handler either installs the first
 * page (1) or appends a later one (2). The scroll listener starts a later fetch only when the last
 * row is visible, no fetch is running and every page so far was full. The fields loading,
 * pageindex and merchantClassModels are shared by the listener, the workers and the handler.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.Service;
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

public class MianListActivity extends Activity {

	private ListView listView = null;

	private TextView titleTextView = null;

	private int cityid;

	private MainClassadapter adapter = null;

	private Handler handler = null;

	private int serveId;

	private Sanlianservice sanlianservice = null;

	private ArrayList<MerchantClassModel> merchantClassModels = null;

	private ArrayList<MerchantClassModel> newmerchantClassModels = null;

	private MyDialog myDialog = null;

	/**
	 * Index of the last visible row from onScroll, footer included; -1 until the first onScroll
	 * call.
	 */
	private int lastVisableItem = -1;

	/**
	 * Row count from onScroll, footer included, so the end is reached when lastVisableItem + 1
	 * equals it.
	 */
	private int totalitemcount = -1;

	/**
	 * Zero-based page last asked for; the scroll listener raises it before each later fetch reads
	 * it.
	 */
	private int pageindex = 0;

	/**
	 * Rows per page; a page of exactly this size is the only sign that another may follow.
	 */
	private int pagesize = 20;

	private LinearLayout footview = null;

	private LayoutInflater inflater = null;

	/**
	 * Keeps the footer removal and the "no more data" toast to a single time.
	 */
	private boolean isok = true;

	/** True while a page is being fetched, so further scroll-state changes ask for nothing. */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymianlist);
		initview();
		sanlianservice = new Sanlianservice();
		String title = getIntent().getStringExtra("title");
		titleTextView.setText(title);
		// Falls back to class id 1 when the intent carries no "classid".
		serveId = getIntent().getIntExtra("classid", 1);
		// The "cityid" saved under "location"; -1 (no city) while none is saved yet.
		cityid = Integer.parseInt(getSharedPreferences("location", MODE_PRIVATE)
				.getString("cityid", "-1"));
		System.out.println("cityid" + cityid);
		listView.setOnItemClickListener(new listlistener());

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main thread for every code, so the dialog is closed and loading is
				// cleared even for codes with no case.
				myDialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					merchantClassModels = newmerchantClassModels;
					// The footer appears only under a full first page: 20 rows get a footer, 13
					// rows do not, since no second page can follow.
					if (newmerchantClassModels.size() == pagesize) {
						listView.addFooterView(footview);
					}
					// Later pages are added to this same list, so case 2 needs only
					// notifyDataSetChanged and no new adapter.
					adapter = new MainClassadapter(MianListActivity.this,
							merchantClassModels);
					listView.setAdapter(adapter);
					break;

				case 2:
					merchantClassModels.addAll(newmerchantClassModels);
					adapter.notifyDataSetChanged();
					break;
				case -1:
					Toast.makeText(MianListActivity.this, "没有数据！！！",
							Toast.LENGTH_SHORT).show();
					break;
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
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listView.setOnScrollListener(new MyOnsrollListener());
	}

	public void getdata() {
		loading = true;
		myDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; the page goes through the shared field, and the
				// message carries only the result code.
				newmerchantClassModels = sanlianservice.FetchClassifyDetailList(
						String.valueOf(serveId), String.valueOf(cityid),
						String.valueOf(pageindex), String.valueOf(pagesize));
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

	public void back(View v) {
		finish();
	}

	private class MyOnsrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, first visible row 30 with 8 rows on screen gives last visible row 37.
			lastVisableItem = firstVisibleItem + visibleItemCount - 1;
			totalitemcount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Runs on every scroll-state change while the last row is visible and no page is loading.
			if (!loading && merchantClassModels != null && lastVisableItem + 1 == totalitemcount) {

				pageindex = pageindex + 1;
				// only full pages so far means another page may exist
				if (merchantClassModels.size() == pagesize * pageindex) {
					loading = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							newmerchantClassModels = sanlianservice
									.FetchClassifyDetailList(
											String.valueOf(serveId),
											String.valueOf(cityid),
											String.valueOf(pageindex),
											String.valueOf(pagesize));
							Message message = new Message();
							if (newmerchantClassModels == null) {
								// -2 has no case in the handler, so a failed later page only
								// cancels the dialog and ends the loading.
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
						Toast.makeText(MianListActivity.this, "没有更多数据。。。",
								Toast.LENGTH_SHORT).show();
						isok = false;
					}

				}
			}

		}

	}

	private class listlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position >= merchantClassModels.size()) {
				return; // the loading footer
			}
			Intent intent = new Intent(MianListActivity.this,
					DetailDetailActivity.class);
			// The merchant id goes as a string and the whole model goes too, which putExtra
			// accepts only because the model is Serializable or Parcelable.
			intent.putExtra("userid", String.valueOf(merchantClassModels.get(
					position).getMerchantID()));
			intent.putExtra("merchantClass", merchantClassModels.get(position));
			startActivity(intent);
		}

	}
}
