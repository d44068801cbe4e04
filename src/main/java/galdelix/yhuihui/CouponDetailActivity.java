/*
 * Lists the logged-in member's cash coupon orders. On opening it shows the progress dialog and
 * fetches the orders for UserInfo.username on a worker thread, keeping the raw list of maps in
 * result. The handler on the UI thread turns each map into a CouponDetailInfo row with getData and
 * hands the rows to CouponDetailAdapter. A null result gives a "no coupon info" toast, while an
 * empty one gives an empty list plus a "no coupons yet" toast.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galdelix.yhuihui.adapter.CouponDetailAdapter;
import galdelix.yhuihui.model.CouponDetailInfo;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 我的兑现券：银币兑换的券，按订单列出.
 */
public class CouponDetailActivity extends Activity implements View.OnClickListener {

	private ListView list;
	private Button back;
	private CouponDetailAdapter adapter;
	/**
	 * Written by the worker before it posts code 1; the handler reads it only for that code, so it
	 * is non-null when getData runs.
	 */
	private List<Map<String, Object>> result = null;// 券订单List
	private MyDialog dialog = null;
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		list = (ListView) findViewById(R.id.coupon_detail_list);
		back = (Button) findViewById(R.id.coupon_detail_back);
		back.setOnClickListener(this);
		dialog = new MyDialog(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.cancel();
				switch (msg.what) {
				// 取得券订单
				case 1:
					List<CouponDetailInfo> dataList = getData(result);
					adapter = new CouponDetailAdapter(CouponDetailActivity.this, dataList);
					list.setAdapter(adapter);
					if (dataList.size() == 0) {
						Toast.makeText(CouponDetailActivity.this, "您还没有兑现券!", Toast.LENGTH_SHORT).show();
					}
					break;
				// 无券订单信息
				case -1:
					Toast.makeText(CouponDetailActivity.this, "无兑现券信息!", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		submit();
	}

	/**
	 * 取得券订单信息.
	 */
	private void submit() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = Sanlianservice.GetMyCashCouponsOrder(UserInfo.username);
				Message msg = new Message();
				// A null answer from the service becomes -1; an empty list still counts as success
				// and is shown as an empty list.
				msg.what = result == null ? -1 : 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 订单 → 行：面值、序号、是否兑现（State）、兑现方式（Typeid 0 银行卡 / 1 积分）.
	 */
	private List<CouponDetailInfo> getData(List<Map<String, Object>> result) {
		List<CouponDetailInfo> _data = new ArrayList<CouponDetailInfo>();
		for (int i = 0; i < result.size(); i++) {
			Map<String, Object> map = result.get(i);
			// Each map must hold date as a String and parValue, serialNumber, state and typeid as
			// Integer; a value of another type makes the cast throw ClassCastException.
			_data.add(new CouponDetailInfo((String) map.get("date"), (Integer) map.get("parValue"),
					(Integer) map.get("serialNumber"), (Integer) map.get("state"), (Integer) map.get("typeid")));
		}
		return _data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.coupon_detail_back:
			finish();
			break;
		}
	}
}
