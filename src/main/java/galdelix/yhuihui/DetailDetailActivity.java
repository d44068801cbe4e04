/*
 * Shows one merchant's details. It reads the merchant id from the starting intent and loads the
 * merchant model on a background thread. Only when the handler receives code 1 does it look up the
 * views, build the image pager and fill in the text and HTML description. Until that message the
 * view fields are null, so setcontent and the click handlers depend on initview having run first.
 * Taps open a map, a call confirmation or the goods screen, or toggle the description.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bill.image.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsViewPagerAdapter;
import galdelix.yhuihui.model.MerchantClassModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/*
 * 商家详细信息界面
 */
public class DetailDetailActivity extends Activity implements View.OnClickListener {
	private String id;// id
	private RelativeLayout addressview = null;// 地址
	private RelativeLayout phoneview = null;// 电话
	private TextView nameTextView = null;// 名字
	private TextView phoneTextView = null;// 电话
	private TextView addressTextView = null;// 地址
	private WebView goodsdisTextView = null;// 商品介绍
	private RelativeLayout goodsLayout = null;// 商品管理
	private RelativeLayout goodsdisLayout = null;// 商品介绍
	private ImageView jiantou = null;
	/**
	 * Tracks whether the description WebView is visible. It is set to true once the content loads
	 * and flipped by each tap on the description row.
	 */
	private boolean descriptionShown = false;

	private ImageView imageView = null;// 图片
	private TextView imagecount = null;// 图片计数
	private TextView imageallcount = null;// 图片总计数
	private ImageLoader imageLoader = null;// 图片加载功能类

	private ArrayList<View> views = null;
	private LayoutInflater inflater = null;
	private String ImageURLs[] = null;
	private ViewPager viewPager = null;
	private GoodsViewPagerAdapter adapter = null;

	private MyDialog dialog = null;// 提示界面
	private Sanlianservice sanlianservice = null;
	private MerchantClassModel merchantClassModel = null;
	// 绘制界面handler
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitydetaildetail);
		// The "userid" extra carries the merchant id as a string and is passed unchanged to the
		// detail request.
		id = getIntent().getStringExtra("userid");
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(this);
		getdata();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every reply closes the loading dialog, but only code 1 builds the screen, so a
				// failed request (-1) leaves the layout without content.
				dialog.cancel();
				switch (msg.what) {
				case 1:
					// initview must run before setcontent, because setcontent writes into the
					// views and the imageLoader that initview creates.
					initview();
					try {
						setcontent();
						// The description starts expanded with the down arrow, matching
						// descriptionShown being true.
						goodsdisTextView.setVisibility(View.VISIBLE);
						jiantou.setImageDrawable(getResources().getDrawable(
								R.drawable.downjiantou));
						descriptionShown = true;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}

	/**
	 * 网络访问.
	 */
	private void getdata() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null model means the request failed and is reported as -1.
				merchantClassModel = sanlianservice.GetBuinessDetial(id);
				Message msg = new Message();
				if (merchantClassModel != null) {
					msg.what = 1;
				} else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置显示的内容.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void setcontent() throws UnsupportedEncodingException {
		addressTextView.setText(merchantClassModel.getAddress());
		nameTextView.setText(merchantClassModel.getMerchantName());
		phoneTextView.setText(merchantClassModel.getPhoneNumber());
		// The remark arrives URL-encoded, so it is decoded as UTF-8 before loading. The base URL
		// makes relative links and images inside the HTML resolve against the API path.
		goodsdisTextView.loadDataWithBaseURL("http://app.merchant.example:8080/API/", URLDecoder.decode(merchantClassModel.getMerchantRemark(),
				"utf-8"), "text/html", "utf-8", null);
		// The model holds a path relative to the server root, which is appended to the host to
		// form the full image address.
		imageLoader.DisplayImage("http://app.merchant.example:8080/"
				+ merchantClassModel.getMerchantImageUrl(), imageView, false,
				false);
	}

	/**
	 * 初始化界面.
	 */
	private void initview() {
		imageallcount = (TextView) findViewById(R.id.textview_merdetail_imageallcount);
		imagecount = (TextView) findViewById(R.id.textview_merdetail_imagecount);
		addressview = (RelativeLayout) findViewById(R.id.detail_detail_address);
		phoneview = (RelativeLayout) findViewById(R.id.detail_detail_phone);
		addressview.setOnClickListener(this);
		phoneview.setOnClickListener(this);
		nameTextView = (TextView) findViewById(R.id.textview_detail_name);
		addressTextView = (TextView) findViewById(R.id.textview_detail_address);
		phoneTextView = (TextView) findViewById(R.id.textview_detial_phone);
		goodsdisTextView = (WebView) findViewById(R.id.textview_detail_goodsdis);
		goodsLayout = (RelativeLayout) findViewById(R.id.detail_detail_goods);
		jiantou = (ImageView) findViewById(R.id.imageview_detail_dis_jiantou);
		goodsdisLayout = (RelativeLayout) findViewById(R.id.detail_detail_goodsdis);
		goodsdisLayout.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageview_detial_image);
		goodsLayout.setOnClickListener(this);

		imageLoader = new ImageLoader(DetailDetailActivity.this, "/sanlian/");

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		viewPager = (ViewPager) findViewById(R.id.viewpager_shangjia);
		
		// One pager page is inflated per image URL, so the views list and the URL array passed to
		// the adapter have equal length.
		ImageURLs = merchantClassModel.getImages();

		views = new ArrayList<View>();
		for (int i = 0; i < ImageURLs.length; i++) {
			View view = inflater.inflate(R.layout.viewpageritem, null);
			views.add(view);
		}
		adapter = new GoodsViewPagerAdapter(views, ImageURLs,
				DetailDetailActivity.this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageListener());
		viewPager.setCurrentItem(0);

		// The total is shown after the current-page label; for example, three images give "/3".
		imageallcount.setText("/" + views.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_detail_address:
			Intent mapintent = new Intent(DetailDetailActivity.this,
					PathMapActivity.class);
			mapintent
					.putExtra("lontitude", merchantClassModel.getMerchantLong());
			mapintent.putExtra("latitude", merchantClassModel.getMerchantlat());
			startActivity(mapintent);
			break;
		case R.id.detail_detail_phone:
			// Goes through a confirmation dialog rather than dialing directly.
			dialog(merchantClassModel.getPhoneNumber());
			break;
		case R.id.detail_detail_goods:
			Intent intent = new Intent(this, GoodsManageActivity.class);
			intent.putExtra("userid", merchantClassModel.getMerchantID());
			startActivity(intent);
			break;
		case R.id.detail_detail_goodsdis:
			// Each tap flips between visible with the down arrow and GONE with the plain arrow.
			// GONE also removes the WebView's space from the layout.
			if (!descriptionShown) {
				goodsdisTextView.setVisibility(View.VISIBLE);
				jiantou.setImageDrawable(getResources().getDrawable(
						R.drawable.downjiantou));
				descriptionShown = true;
			} else {
				descriptionShown = false;
				goodsdisTextView.setVisibility(View.GONE);
				jiantou.setImageDrawable(getResources().getDrawable(
						R.drawable.jiantou));
			}
			break;
		}
	}

	/*
	 * 拨打电话前的确认对话框
	 */
	private void dialog(final String phoneString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("将要拨打电话");
		builder.setPositiveButton("确定 ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL with a tel: URI places the call at once instead of opening
						// the dialer, which is why a confirmation comes first.
						Intent intent = new Intent(
								"android.intent.action.CALL", Uri
										.parse("tel:" + phoneString));
						startActivity(intent);
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					// Empty listener: the negative button only dismisses the dialog.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create();
		builder.show();
	}

	public void back(View view) {
		finish();
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions are zero-based, so the label shows position + 1; for example, the first of
			// three images reads "1" beside "/3".
			imagecount.setText(String.valueOf(position + 1));
		}
	}
}
