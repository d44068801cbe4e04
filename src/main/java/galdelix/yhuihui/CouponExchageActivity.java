/*
 * Fetches the list of exchangeable coupons and the user's silver-coin balance on one background
 * thread, then passes each outcome to a main-thread Handler as a message code. submit always posts
 * the coupon result before the balance result. The handler therefore handles the coupon branch
 * first, and that branch can set couponFlag before the balance branch reads it. The data travels
 * in the fields result and resultSliver, which the worker writes before sending each message.
 * Codes 4 to 8 only show toasts or open the account screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galdelix.yhuihui.adapter.CouponExchageAdapter;
import galdelix.yhuihui.model.CouponExchangeInfo;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 兑换卡券类.
 */
public class CouponExchageActivity extends Activity implements View.OnClickListener {

	private TextView coinLabel;
	private ImageView coinIcon;
	private ListView list;
	private TextView coinNum;
	private Button back;

	private CouponExchageAdapter adapter;
	private List<CouponExchangeInfo> dataList;
	private List<Map<String, Object>> result = null;// 卡券商品List
	private String resultSliver = null;// 银币
	private MyDialog dialog = null;
	/**
	 * Set only when the coupon list arrives empty. The balance branch then hides the coin label
	 * and icon instead of showing a number.
	 */
	private Boolean couponFlag = false;// 判断是否取得卡券标记
	/**
	 * Public and static, so it can be reached without an instance. Each init replaces it, so it
	 * always points at the handler of the most recently created screen.
	 */
	public static Handler handler = null;

	// 卡券服务器服务类
	private Sanlianservice sanlianservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_exchage);
		init();
	}

	private void init() {
		coinLabel = (TextView) findViewById(R.id.test1);
		coinIcon = (ImageView) findViewById(R.id.test2);
		list = (ListView) findViewById(R.id.coupon_exchange_list);
		coinNum = (TextView) findViewById(R.id.coupon_exchage_number);
		back = (Button) findViewById(R.id.coupon_exchange_back);
		back.setOnClickListener(this);

		dialog = new MyDialog(this);
		sanlianservice = new Sanlianservice();


		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 无银币信息
				case -3:
					// Closes the loading dialog because the balance reply, whether found or not,
					// is the last message of a fetch.
					dialog.cancel();
					coinLabel.setVisibility(View.INVISIBLE);
					coinIcon.setVisibility(View.INVISIBLE);
					Toast.makeText(CouponExchageActivity.this, "无您的银币信息!",
							Toast.LENGTH_SHORT).show();
					break;
				// 无兑换卡卷信息
				case -1:
					coinLabel.setVisibility(View.INVISIBLE);
					coinIcon.setVisibility(View.INVISIBLE);
					Toast.makeText(CouponExchageActivity.this, "无兑现券信息!",
							Toast.LENGTH_SHORT).show();
					break;
				// 取得卡卷列表
				case 1:
					// 取得对应的卷List
					dataList = getData(result);
					// list中存在数据
					if (dataList.size() > 0) {
						// Reached only after the worker found a non-null result, so getData can
						// iterate it. A non-empty list gets a fresh adapter on each fetch.
						adapter = new CouponExchageAdapter(
								CouponExchageActivity.this, dataList);
						list.setAdapter(adapter);

					} else {
						coinLabel.setVisibility(View.INVISIBLE);
						coinIcon.setVisibility(View.INVISIBLE);
						Toast.makeText(CouponExchageActivity.this, "无可用兑换券！",
								Toast.LENGTH_SHORT).show();
						// Recorded here because the balance message always follows this one, and
						// case 3 reads the flag to hide the coin display when there is nothing to
						// exchange.
						couponFlag = true;
					}
					break;
				// 重新取得卡券LIST
				case 2:
					// 取得银币 + 卡卷信息
					submit();
					break;
				// 取得银币信息
				case 3:
					// The dialog is closed here, not in case 1, because the coupon message arrives
					// earlier while the balance is still loading.
					dialog.cancel();
					// 判断用户是否取得卡卷
					if (couponFlag) {
						coinLabel.setVisibility(View.INVISIBLE);
						coinIcon.setVisibility(View.INVISIBLE);
					} else {
						// 判断是否有银币信息
						if (resultSliver == null
								|| resultSliver.equals("0")) {
							// 无银币为"0"
							coinNum.setText("0");
						} else {
							coinNum.setText(resultSliver + "");
						}
					}
					break;
				// 兑换失败
				case 4:
					Toast.makeText(CouponExchageActivity.this,"兑换失败!", Toast.LENGTH_SHORT).show();
					break;
				// 没有这个卡券
				case 5:
					Toast.makeText(CouponExchageActivity.this,"兑换券不存在!", Toast.LENGTH_SHORT).show();
					break;
				// 银币不足
				case 6:
					Toast.makeText(CouponExchageActivity.this,"银币不足!", Toast.LENGTH_SHORT).show();
					break;
				// 完善信息
				case 7:
					Toast.makeText(CouponExchageActivity.this,
							"请完善个人信息（姓名、电话、银行卡号），方便兑现!", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(CouponExchageActivity.this,
							UserCountActivity.class));
					break;
				// 已经领取一次
				case 8:
					Toast.makeText(CouponExchageActivity.this,
							"您今日已经领取过一次了，请明天再试!", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		// The handler must exist before the first fetch, since the worker thread posts to it.
		submit();
	}

	/**
	 * 取得卡券信息和银币信息.
	 */
	private void submit() {
		// Stays visible for the whole fetch; only the balance reply (3 or -3) closes it.
		dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// 取得卡券信息
				result = Sanlianservice.GetCashCouponsProduct();
				Message msg = new Message();
				// 无相关信息
				if (result == null) {
					msg.what = -1;
				} else {
					// 取得卡券
					msg.what = 1;
				}
				// Sent before the balance request starts, so the coupon list can appear while the
				// balance is still being fetched.
				handler.sendMessage(msg);

				// 取得银币信息
				resultSliver = sanlianservice
						.GetSilver(UserInfo.username);
				Message msg2 = new Message();
				// 无相关信息
				if (resultSliver == null) {
					msg2.what = -3;
				} else {
					// 取得银币信息
					msg2.what = 3;
				}
				handler.sendMessage(msg2);
			}
		}).start();
	}

	/**
	 * 设置List信息.
	 */
	private List<CouponExchangeInfo> getData(List<Map<String, Object>> result) {
		// Maps each server row to a CouponExchangeInfo by fixed keys. Every value is cast to
		// Integer, so a value of another type throws ClassCastException. An empty input gives an
		// empty list, which case 1 reports as no coupons.
		List<CouponExchangeInfo> _data = new ArrayList<CouponExchangeInfo>();

		for (int i = 0; i < result.size(); i++) {
			CouponExchangeInfo item = new CouponExchangeInfo();
			item.type = (Integer) result.get(i).get("silverId");
			item.value = (Integer) result.get(i).get("parValue");
			item.total = (Integer) result.get(i).get("buyTotal");
			item.backNum = (Integer) result.get(i).get("fetchMoneyTotal");
			item.state = (Integer) result.get(i).get("state");
			_data.add(item);
		}
		return _data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.coupon_exchange_back:
			finish();
			break;
		}
	}
}
