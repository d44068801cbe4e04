/*
 * Shows every merchant in one city as a paged list, taking the city from saved preferences or,
 * when none is saved, from a Baidu location fix. getLocation either reads the saved city name and
 * id or starts the location client. The location listener sends the fix's coordinates to
 * getCityIDbyLocation, whose worker posts 3 or -3; case 3 saves the city and reloads the list.
 * getdata resets paging and loads page 0, and the scroll listener appends later pages the same way
 * as a class list does. All worker results pass through shared fields and reach the UI only
 * through the main-thread handler.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.MainClassadapter;
import galdelix.yhuihui.model.CityModel;
import galdelix.yhuihui.model.MerchantClassModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class MianListActivityTotal extends Activity {

	private TextView locationTextView = null;

	private Button shuaxinImageView = null;

	private LocationClient client = null;

	/**
	 * Kept in a field so the very object that is registered can also be unregistered after a fix.
	 */
	private BDLocationListener bdLocationListener = new bdLocationListener();

	private CityModel cityModel = null;

	private SharedPreferences preferences = null;

	/**
	 * City id sent to the service; -1 until one is read from preferences or resolved from a fix.
	 */
	private int CityId = -1;

	private ListView listView = null;

	private TextView titleTextView = null;

	private MainClassadapter adapter = null;

	private Handler handler = null;

	private Sanlianservice sanlianservice = null;

	private ArrayList<MerchantClassModel> merchantClassModels = null;

	private ArrayList<MerchantClassModel> newmerchantClassModels = null;

	private MyDialog myDialog = null;

	private int lastVisableItem = -1;

	private int totalitemcount = -1;

	private int pageindex = 0;

	private int pagesize = 20;

	private LinearLayout footview = null;

	private LayoutInflater inflater = null;

	private boolean isok = true;

	/** True while a page is being fetched, so further scroll-state changes ask for nothing. */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymianlisttotal);
		initview();
		bindlistener();
		sanlianservice = new Sanlianservice();

		titleTextView.setText("所有商家");
		preferences = getSharedPreferences("location", MODE_PRIVATE);
		listView.setOnItemClickListener(new listlistener());

		// onResume follows and calls getLocation again; with no saved city both calls start
		// locating, and BeginLocation stops the earlier client.
		getLocation();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				myDialog.cancel();
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					merchantClassModels = newmerchantClassModels;
					if (newmerchantClassModels.size() == pagesize) {
						listView.addFooterView(footview);
					}
					adapter = new MainClassadapter(MianListActivityTotal.this,
							merchantClassModels);
					listView.setAdapter(adapter);
					break;

				case 2:
					merchantClassModels.addAll(newmerchantClassModels);
					adapter.notifyDataSetChanged();
					break;
				case -1:
					// Clearing the adapter and the footer keeps an empty result from showing the
					// previous city's rows.
					listView.setAdapter(null);
					listView.removeFooterView(footview);
					Toast.makeText(MianListActivityTotal.this, "没有数据！！！",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					// The resolved city is saved first, so later getLocation calls read it instead
					// of locating again, and getdata then reloads page 0 for it.
					CityId = cityModel.getCityId();
					locationTextView.setText(cityModel.getCityname());
					updateLocation(String.valueOf(cityModel.getCityname()),
							String.valueOf(cityModel.getCityId()));
					getdata();
					break;
				case -3:
					Toast.makeText(MianListActivityTotal.this, "获取最新城市信息失败!",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		};

	}

	/**
	 * Both values are stored as strings; getLocation later parses the id back with
	 * Integer.parseInt.
	 */
	private void updateLocation(String cityname, String cityid) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cityname", cityname);
		editor.putString("cityid", cityid);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getLocation();
		// Loads the first page on start and on every return, with the city stored in preferences.
		getdata();
	}

	private void getLocation() {
		// The empty default marks "no city saved", which is the only case that starts locating.
		String cityname = preferences.getString("cityname", "");
		String cityid = preferences.getString("cityid", "");
		System.out.println("我当前的城市" + cityname);
		if (cityname.equals("")) {
			BeginLocation();
		} else {
			System.out.println("我有内容了");
			locationTextView.setText(cityname);
			CityId = Integer.parseInt(cityid);
		}
	}

	private void setClient() {
		// Asks for GPS, full address data, bd09ll coordinates, no cached fix, and up to 5 points
		// of interest within 1000 m.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		client.setLocOption(option);
	}

	private void bindlistener() {
		shuaxinImageView.setOnClickListener(new myOnclickListener());
		locationTextView.setOnClickListener(new myOnclickListener());

	}

	private void BeginLocation() {

		if (client != null) {
			client.stop(); // the client of an earlier call is not used any more
		}
		client = new LocationClient(getApplicationContext());
		client.registerLocationListener(bdLocationListener);
		setClient();
		client.start();
		// Asks for a fix right after start; the result arrives in
		// bdLocationListener.onReceiveLocation.
		client.requestLocation();

	}

	private void initview() {
		myDialog = new MyDialog(this);
		listView = (ListView) findViewById(R.id.listview_love);
		titleTextView = (TextView) findViewById(R.id.love_title);
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listView.setOnScrollListener(new MyOnsrollListener());
		locationTextView = (TextView) findViewById(R.id.textview_main_location);
		shuaxinImageView = (Button) findViewById(R.id.imageview_mian_update_city);
	}

	public void getdata() {
		// 从第一页重新加载
		pageindex = 0;
		// isok and the footer are reset too, so a reloaded list can show the footer and its "no
		// more data" toast again.
		isok = true;
		listView.removeFooterView(footview);
		loading = true;
		myDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				newmerchantClassModels = sanlianservice
						.FetchClassifyDetailALLListByCityId(
								String.valueOf(CityId),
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

	public void back(View v) {
		finish();
	}

	private class myOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.textview_main_location) {
				Intent intent = new Intent(MianListActivityTotal.this,
						ChooseCityActivity.class);
				// After the city screen closes, onResume reloads the list with whatever city
				// preferences then hold.
				intent.putExtra("flag", false);
				intent.putExtra("parentclass", "MianListActivityTotal");
				startActivity(intent);
			} else if (v.getId() == R.id.imageview_mian_update_city) {
				BeginLocation();
			}
		}

	}

	private class bdLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a toast; the client keeps running and the listener stays
			// registered.
			if (location == null) {
				Toast.makeText(MianListActivityTotal.this, "定位失败 ，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only a fix with a city name goes on; the service gets the coordinates, not the
				// name, and the listener is unregistered so a single fix is used.
				if (location.getCity() != null) {
					String city = location.getCity();
					System.out.println(location.getLongitude());
					System.out.println(location.getLatitude());
					getCityIDbyLocation(String.valueOf(location.getLongitude()),
							String.valueOf(location.getLatitude()));
					client.unRegisterLocationListener(bdLocationListener);
					client.stop();
				} else {
					Toast.makeText(MianListActivityTotal.this, "定位失败 !",
							Toast.LENGTH_SHORT).show();
					client.unRegisterLocationListener(bdLocationListener);
					client.stop();
				}
			}
		}

		/**
		 * Point-of-interest results are ignored.
		 */
		@Override
		public void onReceivePoi(BDLocation location) {

		}

	}

	/**
	 * Resolves coordinates to a city on a worker thread; the result goes through cityModel, and
	 * code 3 or -3 tells the handler which case applies.
	 */
	public void getCityIDbyLocation(String Long, String Lat) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				cityModel = sanlianservice.FetchLocalCityName(Long, Lat);
				Message message = new Message();
				if (cityModel == null) {
					message.what = -3;
				} else {
					message.what = 3;
				}
				handler.sendMessage(message);

			}
		}).start();
	}

	private class MyOnsrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastVisableItem = firstVisibleItem + visibleItemCount - 1;
			totalitemcount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Same paging rule as in the class list, but the fetch goes by city only, with no
			// class id.
			if (!loading && merchantClassModels != null && lastVisableItem + 1 == totalitemcount) {

				pageindex = pageindex + 1;
				// only full pages so far means another page may exist
				if (merchantClassModels.size() == pagesize * pageindex) {
					loading = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							newmerchantClassModels = sanlianservice
									.FetchClassifyDetailALLListByCityId(
											String.valueOf(CityId),
											String.valueOf(pageindex),
											String.valueOf(pagesize));
							Message message = new Message();
							if (newmerchantClassModels == null) {
								// A failed later page has no case in the handler, so it only
								// closes the dialog and clears loading.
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
						Toast.makeText(MianListActivityTotal.this,
								"没有更多数据。。。", Toast.LENGTH_SHORT).show();
						isok = false;
					}

				}
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows a quit dialog instead of closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("你要退出程序吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming ends the whole app process, not just this activity.
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		// Returns true for every key, so no key reaches the default handling, back included.
		return true;
	}

	private class listlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows past the data are the footer and open nothing.
			if (position >= merchantClassModels.size()) {
				return; // the loading footer
			}
			Intent intent = new Intent(MianListActivityTotal.this,
					DetailDetailActivity.class);
			intent.putExtra("userid", String.valueOf(merchantClassModels.get(
					position).getMerchantID()));
			intent.putExtra("merchantClass", merchantClassModels.get(position));
			startActivity(intent);
		}

	}
}
