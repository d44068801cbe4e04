/*
 * Runs the home screen. On creation it lays out the views, shows categories cached in the local
 * database, then starts worker threads that fetch categories, banner images and banner text from a
 * server. Each thread reports back by posting a numeric code to the shared handler, positive on
 * success and negative on failure. The city shown is the one stored in the "location" preferences;
 * if none is stored, a Baidu location fix is taken, its coordinates are sent to the server, and
 * the answer is written back to those preferences. Category results rebuild two rows of icon
 * buttons whose integer tags drive onClick, and a full-screen login popup opens when banner text
 * arrives and no user id is set.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bill.image.ImageLoader;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

import galdelix.yhuihui.ImageCycleView.ImageCycleViewListener;
import galdelix.yhuihui.adapter.CityAdapter;
import galdelix.yhuihui.data.DBservice;
import galdelix.yhuihui.model.AdImageModel;
import galdelix.yhuihui.model.CityModel;
import galdelix.yhuihui.model.ClassModel;
import galdelix.yhuihui.model.ScheduleModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * Fields such as classModels, cityModel, adImageModels, indexadvstr and result are written on
 * worker threads and read on the main thread only after the matching handler message arrives.
 */
public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Set true only while the exit dialog opened from the login popup is showing, and reset by
	 * that dialog's cancel button; onKeyDown shows its own dialog only while this is false.
	 */
	private boolean isshow = false; // 标记退出对话框是否正在显示

	private Button shuaxinImageView = null;// 刷新按钮

	private Sanlianservice sanlianservice = null;

	private LinearLayout imageViewOne = null; // 图片控件1

	private LinearLayout imageViewTwo = null; // 图片2

	private LinearLayout nameViewTwo = null; // 名字2

	private LinearLayout nameViewOne = null; // 名字1

	/**
	 * Holds either the list read from the local database or the server list that replaces it; its
	 * order fixes the tag of each category button.
	 */
	private ArrayList<ClassModel> classModels = null; // 底部的分类

	/**
	 * Categories from index 6 onward, filled by setdata only when there are more than seven
	 * categories, and passed to the more-categories screen.
	 */
	private ArrayList<ClassModel> moreModels = null; // 剩下的分类

	private ArrayList<CityModel> cityModels = null; // 城市列表

	/**
	 * Written by the worker thread in getCityIDbyLocation and read by the handler on code 3.
	 */
	private CityModel cityModel = null; // 获取的当前的城市

	private ListView citylistView = null; // 城市列表

	private LayoutInflater inflater = null;

	private View popupView = null;

	/**
	 * Main-thread handler for every fetch result; it is replaced each time init runs, including
	 * after a successful login.
	 */
	private Handler handler = null;

	private MyDialog dialog = null;

	private LocationClient client = null; // 定位客户端

	private BDLocationListener bdLocationListener = new bdLocationListener(); // 定位监听器

	private SharedPreferences preferencesuserlogin = null;

	private ImageLoader imageLoader = null; // 异步加载图片的类

	// 城市ID
	private int CityId = -1;

	private TextView locationTextView = null; // 定位文本框

	private AlertDialog.Builder builder = null; // 弹出对话框

	private AlertDialog alertDialog = null;

	private Animation animation = null;

	private ArrayList<ScheduleModel> scheduleModels = null;// 日程表

	private DBservice dBservice = null;

	private int screemWidth = 0; // 屏幕宽度

	private Button findCompany = null;// 查找商户
	private EditText mainkeyword = null;
	private PopupWindow popupWindow;

	// 首页大图
	private ArrayList<AdImageModel> adImageModels = null; // 广告条集合

	/* 首页大图的对象 */
	private ImageCycleView mAdView; // 广告条
	private ImageView MainAdv1;
	private ImageView MainAdv2;
	private ImageView MainAdv3 = null;

	private TextView indexadvtext = null;
	private String indexadvstr = null;

	/**
	 * Three fixed banner URLs, paired by index with the three empty names in mImageName.
	 */
	private ArrayList<String> mImageUrl = null;// 图片链接

	private ArrayList<String> mImageName = null;// 图片名字

	private SharedPreferences preferences;

	private String imageUrl1 = "http://app.shop.example:8080/tuijian_001.png";
	private String imageUrl2 = "http://app.shop.example:8080/tuijian_002.png";
	private String imageUrl3 = "http://app.shop.example:8080/tuijian_003.png";

	/* 广告条的点击监听 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		// Banner clicks are ignored: the callback does nothing.
		@Override
		public void onImageClick(int position, View imageView) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activitymain); // 加载视图

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screemWidth = dm.widthPixels;

		// initview must run before getListFromDB because it creates dBservice, the image loader
		// and the button rows that the cached categories are drawn into.
		initview();

		bindlistener();

		sanlianservice = new Sanlianservice();

		dialog = new MyDialog(this);

		// 获取定位信息
		preferences = getSharedPreferences("location", MODE_PRIVATE);

		// preferences must already be set here, because init calls getLocation, which reads it.
		init(); // 先有handler再取数据，否则先回来的线程发消息时handler还是null

		// Draws the cached categories at once; a later successful getClassList result clears and
		// redraws them.
		getListFromDB();

		// Each of the three fetches below shows the progress dialog, but only the category result
		// codes 1 and -1 cancel it.
		getClassList();// 查询服务器

		getAdImageModel(); 		  //广告条

		getAdText();// 广告文本

		/* 初始化广告图片资源 */
		mImageUrl = new ArrayList<String>();
		mImageUrl.add(imageUrl1);
		mImageUrl.add(imageUrl2);
		mImageUrl.add(imageUrl3);

		mImageName = new ArrayList<String>();
		mImageName.add("");
		mImageName.add("");
		mImageName.add("");

		/* 设置广告资源 */
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		// Banner cycling uses this fixed URL list; adImageModels only feeds the three separate
		// image views on code 4.
		mAdView.setImageResources(mImageUrl, mAdCycleViewListener);

	}

	/**
	 * Refreshes the city and builds the handler that turns worker-thread codes into UI changes:
	 * 1/-1 for categories, 2/-2 for the city list, 3/-3 for the city by location, 4/-4 for banner
	 * images and 5/-5 for banner text.
	 */
	protected void init() {

		getLocation();

		handler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					dialog.cancel();
					// An empty server list leaves the current buttons and the database cache
					// untouched.
					if (classModels.size() == 0) {
						Toast.makeText(MainActivity.this, "当前没有分类", Toast.LENGTH_SHORT).show();
					} else {

						clearButtomBtn(); // 首先清空views
						initButtomBtn(); // 更新数据
						// The database is replaced, not merged, so the next launch starts from
						// exactly this list.
						dBservice.clearAll();
						dBservice.insert(classModels);
					}
					break;
				case -1:
					dialog.cancel();
					Toast.makeText(MainActivity.this, "获取分类失败!", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					System.out.println(cityModels.size());
					CityAdapter adapter = new CityAdapter(MainActivity.this,
							cityModels);
					citylistView.setAdapter(adapter);
					break;
				case -2:
					Toast.makeText(MainActivity.this, "获取城市列表失败!", Toast.LENGTH_SHORT).show();
					break;
				case -3:
					Toast.makeText(MainActivity.this, "获取最新城市信息失败!", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					// CityId, the label and the stored preferences are updated together, so
					// getLocation on the next resume reads this city instead of locating again.
					CityId = cityModel.getCityId();
					locationTextView.setText(cityModel.getCityname());
					updateLocation(String.valueOf(cityModel.getCityname()),
							String.valueOf(cityModel.getCityId()));
					Toast.makeText(MainActivity.this, CityId + "GGAAD", Toast.LENGTH_SHORT);
					break;
				case 4:
					// Uses the first three entries, each prefixed with the server base URL, for
					// the three fixed image views.
					imageLoader.DisplayImage("http://app.shop.example:8080/"
							+ adImageModels.get(0).getImage(), MainAdv1, false,
							false);
					imageLoader.DisplayImage("http://app.shop.example:8080/"
							+ adImageModels.get(1).getImage(), MainAdv2, false,
							false);
					imageLoader.DisplayImage("http://app.shop.example:8080/"
							+ adImageModels.get(2).getImage(), MainAdv3, false,
							false);
					break;
				case -4:
					Toast.makeText(MainActivity.this, "广告加载失败!", Toast.LENGTH_LONG).show();
					break;

				case 5:

					indexadvtext.setText(indexadvstr);

					// A user id of zero or less counts as logged out, so the login popup opens
					// each time banner text arrives for such a user.
					if (UserInfo.userid <= 0) {

						openPopupwin();// 未登录时弹出登录窗口

					}

					break;
				case -5:

					Toast.makeText(MainActivity.this, "广告加载失败!", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}

			}
		};

	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Empties both icon rows and both label rows so initButtomBtn can rebuild them from scratch.
	 */
	private void clearButtomBtn() {
		imageViewOne.removeAllViews();
		imageViewTwo.removeAllViews();
		nameViewTwo.removeAllViews();
		nameViewOne.removeAllViews();
	}

	/**
	 * On first launch this runs right after onCreate's own getLocation. With no stored city, both
	 * calls start BeginLocation, and the second call stops the first client.
	 */
	protected void onResume() {
		super.onResume();
		getLocation(); // 成功返回回来就是获取 当前的定位值
	}

	public void clearViews() {
		imageViewOne.removeAllViews();
		imageViewTwo.removeAllViews();
		nameViewTwo.removeAllViews();
		nameViewOne.removeAllViews();
	}

	/**
	 * 首页获取定位信息
	 */
	private void getLocation() {

		// In this class both keys are written together by updateLocation, so a non-empty name
		// comes with an id string to parse.
		String cityname = preferences.getString("cityname", "");

		String cityid = preferences.getString("cityid", "");

		System.out.println("我当前的城市" + cityname);

		// An empty name means no city has been stored yet, so a fresh location fix is requested.
		if (cityname.equals("")) {
			BeginLocation(); // 启动定位
		} else {
			System.out.println("我有内容了");
			locationTextView.setText(cityname);
			CityId = Integer.parseInt(cityid);
		}
	}

	/**
	 * 初始化底部的按钮
	 */
	private void initButtomBtn() {
		// setview first puts the scan-pay button at the head of row one, so row one holds it plus
		// at most three categories.
		setview();
		// Placement depends on the count. Up to three categories all go to row one. Four to seven
		// put indexes 0-2 in row one and the rest in row two. Above seven, indexes 0-2 go to row
		// one, 3-5 to row two, and index 6 becomes a 更多 button before the loop stops. With ten
		// categories, row two gets 3, 4, 5 and 更多, and moreModels gets indexes 6 to 9.
		for (int i = 0; i < classModels.size(); i++) {

			ImageView imageView = new ImageView(this);

			TextView textView = new TextView(this);

			LinearLayout layout = new LinearLayout(this);

			// Weight 1 spreads the cells evenly across each row; the same params object is shared
			// by the cell and its label.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);

			layout.setLayoutParams(params);

			layout.setGravity(Gravity.CENTER);

			imageView.setLayoutParams(new LinearLayout.LayoutParams(90, 90));

			imageView.setScaleType(ScaleType.FIT_XY);

			textView.setLayoutParams(params);

			textView.setText(classModels.get(i).getName());

			textView.setGravity(Gravity.CENTER);

			textView.setTextSize(12);

			textView.setTextColor(this.getResources().getColor(
					R.color.buttom_text_color)); // 颜色

			imageView.setImageResource(R.drawable.canyin);
			imageView.setPadding(5, 5, 5, 5);

			imageView.setOnClickListener(this);

			// The tag is the list index, which onClick maps back to classModels.
			imageView.setTag(i);

			imageLoader.DisplayImage("http://app.shop.example:8080/"
					+ classModels.get(i).getImageURL(), imageView, false, false);

			layout.addView(imageView); // 图片到layout

			if (classModels.size() <= 3) {

				imageViewOne.addView(layout);

				nameViewOne.addView(textView);

			} else if (classModels.size() > 3 && classModels.size() <= 7) {
				if (i <= 2) {
					imageViewOne.addView(layout);

					nameViewOne.addView(textView);
				} else {
					imageViewTwo.addView(layout);

					nameViewTwo.addView(textView);
				}
			} else {
				if (i <= 2) {
					imageViewOne.addView(layout);

					nameViewOne.addView(textView);
				} else if (i > 2 && i <= 5) {

					imageViewTwo.addView(layout);

					nameViewTwo.addView(textView);
					System.out.println("shiyu");

				} else {

					imageViewTwo.addView(layout);

					nameViewTwo.addView(textView);
					textView.setText("更多");
					System.out.println("shiyu1");
					// Tag 7 routes the click to MoreClassActivity instead of a single category.
					imageView.setTag(7); // 更多的地方点进去

					setdata();
					// The break ends the loop, so no button is made for indexes beyond 6.
					break;
				}

			}

		}

	}

	/**
	 * Copies categories from index 6 to the end; index 6 is included even though its slot became
	 * the 更多 button.
	 */
	private void setdata() {
		moreModels = new ArrayList<ClassModel>();
		for (int i = 6; i < classModels.size(); i++) {
			moreModels.add(classModels.get(i));

		}

	}

	/**
	 * commit writes synchronously, so both values are stored before the next getLocation reads
	 * them.
	 */
	private void updateLocation(String cityname, String cityid) {
		Editor editor = preferences.edit();
		editor.putString("cityname", cityname);
		editor.putString("cityid", cityid);
		editor.commit();
	}

	// 设置定位参数
	private void setClient() {
		// Asks for GPS, a full address, coordinates in bd09ll and no cached fix, plus up to five
		// points of interest within 1000 metres with extra info.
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

	/**
	 * Any earlier client is stopped so only one is active. The listener is registered and the
	 * options set before start, and requestLocation asks for a fix right away.
	 */
	private void BeginLocation() {
		if (client != null) {
			client.stop(); // 上一次的定位客户端不再用
		}
		client = new LocationClient(getApplicationContext());
		client.registerLocationListener(bdLocationListener);
		setClient();
		client.start();
		client.requestLocation();
	}

	// 定位监听器
	private class bdLocationListener implements BDLocationListener {

		@Override
		public void onReceivePoi(BDLocation location) {
			return;
		}

		/**
		 * When a fix arrives, with or without a city, the listener is removed and the client
		 * stopped; a null fix only shows a toast.
		 */
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				Toast.makeText(MainActivity.this, "定位失败 ，请重试！", Toast.LENGTH_SHORT).show();
			} else {

				if (location.getCity() != null) {

					location.getCity();// 返回城市名
					System.out.println(location.getLongitude());
					System.out.println(location.getLatitude());
					// Only the coordinates, as decimal strings, are sent to the server; the city
					// name from the fix is not used.
					getCityIDbyLocation(String.valueOf(location.getLongitude()),
							String.valueOf(location.getLatitude()));

					client.unRegisterLocationListener(bdLocationListener);
					client.stop();

				} else {
					Toast.makeText(MainActivity.this, "定位失败 !", Toast.LENGTH_SHORT).show();
					client.unRegisterLocationListener(bdLocationListener);
					client.stop();
				}

			}
		}

	}

	/**
	 * 查询周围城市信息 更新城市
	 * 
	 * @param Long
	 *            经度
	 * @param Lat
	 *            纬度
	 */
	public void getCityIDbyLocation(final String Long, final String Lat) {
		// The network call runs off the main thread. The result is kept in cityModel, and code 3
		// or -3 tells the handler whether it is usable.
		new Thread(new Runnable() {
			public void run() {

				cityModel = sanlianservice.FetchLocalCityName(Long, Lat);
				// 获取到的当前的城市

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

	/**
	 * A null result means nothing is cached, and the rows stay empty until the server list
	 * arrives.
	 */
	private void getListFromDB() {
		classModels = dBservice.getdata();

		if (classModels != null) {

			initButtomBtn();

		}

	}

	/**
	 * 获取广告条分类数据 如下所示
	 */
	private void getAdImageModel() {

		// Fetches the 首页大图 banner entries; any non-null list is reported as code 4.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				adImageModels = sanlianservice.FetchAdImageModel("首页大图");

				Message message = new Message();
				if (adImageModels != null) {
					message.what = 4;
				} else {
					message.what = -4;
				}
				handler.sendMessage(message);

			}

		}).start();
	}

	/**
	 * 获取广告条文字 如下所示
	 */
	private void getAdText() {

		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null string means failure (-5); any other string, even an empty one, becomes
				// code 5 and can open the login popup.
				indexadvstr = sanlianservice.FetchAdText();
				Message message = new Message();
				if (indexadvstr != null) {
					message.what = 5;
				} else {
					message.what = -5;
				}
				handler.sendMessage(message);

			}

		}).start();
	}

	/**
	 * 获取分类数据 如下所示
	 */
	private void getClassList() {

		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Only a non-null list replaces classModels; the handler then checks its size
				// before redrawing.
				ArrayList<ClassModel> models = sanlianservice.FetchClassifyList();

				Message message = new Message();

				if (models != null) {
					classModels = models; // 失败时保留数据库里的分类
					message.what = 1;

				} else {
					message.what = -1;
				}

				handler.sendMessage(message);

			}

		}).start();

	}

	/**
	 * 视图控件的注册相关
	 */
	private void bindlistener() {

		// Each view gets its own myOnclickListener, which tells the views apart by id.
		shuaxinImageView.setOnClickListener(new myOnclickListener());
		locationTextView.setOnClickListener(new myOnclickListener());

	}

	/**
	 * 视图初始化
	 */
	private void initview() {

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		popupView = inflater.inflate(R.layout.popupwindows, null);
		MainAdv2 = (ImageView) findViewById(R.id.main_adv_02);
		MainAdv3 = (ImageView) findViewById(R.id.main_adv_03);
		indexadvtext = (TextView) findViewById(R.id.main_adv_text);

		locationTextView = (TextView) findViewById(R.id.textview_main_location);

		shuaxinImageView = (Button) findViewById(R.id.imageview_mian_update_city);

		nameViewOne = (LinearLayout) findViewById(R.id.main_name_01);
		nameViewTwo = (LinearLayout) findViewById(R.id.main_name_02);
		imageViewOne = (LinearLayout) findViewById(R.id.main_imageview_01);
		imageViewTwo = (LinearLayout) findViewById(R.id.main_imageview_02);

		// The image loader and DBservice are created here, so initview must precede getListFromDB
		// and any image display.
		imageLoader = new ImageLoader(this, "/sanlian/"); // 初始化异步加载图片类

		dBservice = new DBservice(this);

		mainkeyword = (EditText) findViewById(R.id.editText1);

		findCompany = (Button) findViewById(R.id.imageview_mian_find);

		findCompany.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(getApplicationContext(), mainkeyword.getText(),
						Toast.LENGTH_LONG).show();
				Intent searchcompanyintent = new Intent(MainActivity.this,
						SearchCompanyActivity.class);
				// The keyword text is passed as typed, possibly empty.
				searchcompanyintent.putExtra("keyword",
						mainkeyword.getText().toString());
				startActivity(searchcompanyintent);

			}
		});

	}

	/*
	 * 添加扫码支付按钮
	 */
	private void setview() {

		// Builds the scan-pay cell with the same sizes and text style as the category cells; its
		// tag -2 sends clicks to the login check in onClick.
		LinearLayout layout = new LinearLayout(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER);

		ImageView imageView = new ImageView(this);

		TextView textView = new TextView(this);

		imageView.setLayoutParams(new LinearLayout.LayoutParams(90, 90));

		imageView.setScaleType(ScaleType.FIT_XY);

		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(12);
		textView.setTextColor(this.getResources().getColor(
				R.color.buttom_text_color)); // 颜色
		textView.setText("扫码支付");

		imageView.setImageResource(R.drawable.saomiao);
		imageView.setTag(-2); // 扫码支付

		layout.addView(imageView);

		imageView.setOnClickListener(this);

		imageViewOne.addView(layout);// 加载到布局上

		imageView.setPadding(5, 5, 5, 5);
		nameViewOne.addView(textView);

	}

	/**
	 * tag indexes classModels for the title, so it must be a valid index. CityId is still -1 when
	 * no city is known.
	 */
	public void switchactivity(int classid, int tag) {

		// 进行页面的跳转的操作
		Intent loveintent = new Intent(this, MianListActivity.class); // 跳转到列表页面
		loveintent.putExtra("classid", classid);
		loveintent.putExtra("title", classModels.get(tag).getName()); // 列表页面的标题
		loveintent.putExtra("CityId", CityId); // 城市id

		startActivity(loveintent); // 跳转

	}

	/**
	 * 底部按钮的监听的方法
	 */
	@Override
	public void onClick(View v) {
		// Tags come from initButtomBtn (0-7) and setview (-2); the cast expects every view using
		// this listener to carry an Integer tag.
		switch ((Integer) v.getTag()) {
		case 0:
			switchactivity(classModels.get(0).getId(), 0);
			break;
		case 1:
			switchactivity(classModels.get(1).getId(), 1);
			break;
		case 2:
			switchactivity(classModels.get(2).getId(), 2);
			break;
		case 3:
			switchactivity(classModels.get(3).getId(), 3);
			break;
		case 4:
			switchactivity(classModels.get(4).getId(), 4);
			break;
		case 5:
			switchactivity(classModels.get(5).getId(), 5);
			break;
		case 6:
			// Index 6 gets its own button only when there are exactly seven categories; with more,
			// its slot is the 更多 button tagged 7.
			switchactivity(classModels.get(6).getId(), 6);
			break;
		// /////////////更多的地方/////////////////////
		case 7:
			// 跳转到其他的更多的分类界面
			Intent morClassIntent = new Intent(MainActivity.this,
					MoreClassActivity.class);
			// moreModels is filled only when there are more than seven categories.
			morClassIntent.putExtra("moreclass", moreModels);
			startActivity(morClassIntent); // 跳转
			break;

		case -1:

			createdialog(); // 弹出对话框 提示信息
			break;

		case -2: // 扫码支付
			// A LOGINSTATE of -1 means logged out, so the user is sent to the login screen
			// instead.
			if (UserInfo.LOGINSTATE == -1) {
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MainActivity.this,
						DisPlay2DCodeActivity.class);
				startActivity(intent); // 跳转
			}
			break;
		case -3: // 商品扫描
			if (UserInfo.LOGINSTATE == -1) {
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent goodsintent = new Intent(this,
						DisPlay2DCodeActivity.class);
				goodsintent.putExtra("title", "商品扫描"); // 页面的标题
				startActivity(goodsintent); // 跳转
			}
			break;

		default:
			break;
		}

	}

	public void showPopupWindows() {
		alertDialog.show();
	}

	public void createdialog() {

		Builder builder = new Builder(MainActivity.this);// 对话框

		builder.setTitle("提示");
		builder.setMessage("敬请期待。。。");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.create().show();
	}

	/**
	 * Returns true for every key, so the system's default handling never runs here. The back key
	 * shows the exit confirmation only while isshow is false, and this dialog does not set isshow.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && isshow == false) {

			Builder builder = new Builder(MainActivity.this);
			builder.setTitle("提示");
			builder.setMessage("你要退出程序吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Killing the process ends the app outright rather than finishing
							// activities one by one.
							android.os.Process.killProcess(android.os.Process
									.myPid()); // 关闭本进程

						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			builder.create().show();

		}

		return true;
	}

	/**
	 * 返回按钮事件
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	private class myOnclickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.textview_main_location) {

				// 跳转到选择城市列表的界面的跳转事件
				Intent intent = new Intent(MainActivity.this,
						ChooseCityActivity.class);
				intent.putExtra("flag", false);
				intent.putExtra("parentclass", "MainActivity");
				startActivity(intent);

			} else if (v.getId() == R.id.imageview_mian_update_city) {
				BeginLocation(); // 重新定位
			}
		}
	}

/********************************************登陆相关	*****************************************/
	private Button BtnLogin;
	private Button BtnReg;
	private Button Btnforgetpwd = null;
	private EditText nameEditText = null;
	private EditText passwordEditText = null;
	private String username = null;
	private String userpassword = null;
	private CheckBox ismemoryBox = null;
	private boolean ismemory = false;
	private String[] result = null;
	private Handler loginHandler = null; // 登录的回复，不占用页面的handler

	/**
	 * Sends the login on a worker thread. A null reply becomes code -1; any array becomes code 1
	 * and is checked further by loginHandler.
	 */
	private void submit(final String username, final String password) {

		dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				result = sanlianservice.UserLogin(username, password);
				Message message = new Message();
				if (result == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				loginHandler.sendMessage(message);

			}

		}).start();
	}

	/**
	 * The username is always stored. The password is stored only when remember is checked and
	 * removed otherwise, so unchecking clears a saved password.
	 */
	private void reserve() {
		Editor editoruserlogin = preferencesuserlogin.edit();// 将登录的用户名和密码存到
		// SharedPreferences中
		editoruserlogin.putString("username", username);
		if (ismemory) {
			editoruserlogin.putString("password", userpassword);
		} else {
			editoruserlogin.remove("password");
		}
		editoruserlogin.putBoolean("ismemory", ismemory);
		editoruserlogin.commit();
	}

	/**
	 * Builds and shows the full-screen login popup. Its loginHandler and view bindings are created
	 * anew on each call, and saved credentials from the sanlian preferences prefill the form.
	 */
	private void openPopupwin() {

		// 初始话pop内容视图

		ViewGroup menuView = (ViewGroup) ((LayoutInflater)

		this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))

		.inflate(R.layout.gridview_pop, null);

		// Focus in touch mode lets the root view receive the back key while the popup has focus.
		menuView.setFocusableInTouchMode(true);

		menuView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// isshow keeps a second exit dialog from stacking on an open one; returning false
				// leaves the key event to other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK && isshow == false) {
					isshow = true;
					AlertDialog.Builder builder = new Builder(MainActivity.this);
					builder.setTitle("提示");
					builder.setMessage("你要退出程序吗？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									android.os.Process
											.killProcess(android.os.Process
													.myPid()); // 关闭本进程

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isshow = false;
								}
							});
					builder.create().show();
				}
				return false;
			}

		});
		loginHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// A result[0] of "1" means success, and result[1] then holds the numeric user
					// id.
					if (result[0].equals("1")) {
						Toast.makeText(getApplicationContext(), "登陆成功！！！",
								Toast.LENGTH_SHORT).show();
						UserInfo.LOGINSTATE = 1;
						UserInfo.userid = Integer.parseInt(result[1]);
						UserInfo.username = username;
						// init runs again after login, re-reading the stored city and replacing
						// the page handler.
						init();
						popupWindow.dismiss();
					} else

					{
						Toast.makeText(getApplicationContext(), "登陆失败，请重试！！！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:
					Toast.makeText(getApplicationContext(), "用户名或密码错误！！！",
							Toast.LENGTH_SHORT).show();
					break;
				}

			}
		};
		BtnLogin = (Button) menuView.findViewById(R.id.btn_login_ok);
		BtnReg = (Button) menuView.findViewById(R.id.btn_reg_ok);
		BtnReg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 注册
				Intent intent = new Intent(getApplicationContext(),
						RegisterUserActivity.class);
				startActivity(intent);
			}
		});
		Btnforgetpwd = (Button) menuView.findViewById(R.id.htn_forget_pwd);
		Btnforgetpwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						forgetPwdActivity.class);
				startActivity(intent);
			}
		});
		nameEditText = (EditText) menuView.findViewById(R.id.edit_login_username);
		passwordEditText = (EditText) menuView
				.findViewById(R.id.edit_login_userpassword);
		ismemoryBox = (CheckBox) menuView
				.findViewById(R.id.checkbox_ispassword_memory);
		// The password field is filled only when remember was checked last time.
		preferencesuserlogin = getSharedPreferences("sanlian", MODE_PRIVATE);
		if (preferencesuserlogin != null) {
			username = preferencesuserlogin.getString("username", "");
			userpassword = preferencesuserlogin.getString("password", "");
			ismemory = preferencesuserlogin.getBoolean("ismemory", false);
			nameEditText.setText(username);
			if (ismemory) {
				passwordEditText.setText(userpassword);
			}
			ismemoryBox.setChecked(ismemory);
		}

		BtnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both inputs are trimmed, so entries made only of whitespace count as empty.
				username = nameEditText.getText().toString().trim();
				userpassword = passwordEditText.getText().toString().trim();
				ismemory = ismemoryBox.isChecked();
				if (username.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入用户名！！！",
							Toast.LENGTH_SHORT).show();
				} else if (userpassword.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入密码！！！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 保存密码的时候就先保存起来
					reserve();
					// Credentials are saved before the request, so they persist even when the
					// login fails.
					submit(username, userpassword);
				}
			}
		});

		// 创建PopupWindow对象

		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,

		LayoutParams.MATCH_PARENT, true);

		// The popup covers the whole screen and takes focus, so the form sits over the page until
		// a successful login dismisses it.
		popupWindow.setFocusable(true);

		// 设置PopupWindow的动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

		// Anchored to the view with id parent and centred with no offset.
		popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER,
				0, 0);

		// 刷新状态

		popupWindow.update();
	}
}
