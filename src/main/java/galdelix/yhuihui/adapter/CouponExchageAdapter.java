/*
 * Lists exchangeable coupons. For rows in state 1, a single-choice dialog lets the user pick
 * between two cash-out targets. The choice goes as a message to a static Handler, which stores the
 * row's type in sliverId and the target in typeid, then calls submit. submit sends the request on
 * a background thread and reports the server's code to CouponExchageActivity's handler. Because
 * sliverId and typeid are static fields written just before submit, submit always reads the most
 * recent choice.
 */
package galdelix.yhuihui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import galdelix.yhuihui.CouponExchageActivity;
import galdelix.yhuihui.R;
import galdelix.yhuihui.model.CouponExchangeInfo;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.Sanlianservice;

public class CouponExchageAdapter extends BaseAdapter {

	/**
	 * Static, so dialogs use the context of the most recently built adapter. sliverId and typeid
	 * are likewise shared by all instances; each request keeps its own result.
	 */
	private static Context context;
	private List<CouponExchangeInfo> list;
	private LayoutInflater inflater;
	/**
	 * 兑换券Id
	 */
	private static int sliverId;
	/**
	 * 请求类型
	 */
	private static int typeid;

	private static String[] result = null;

	public CouponExchageAdapter(Context context, List<CouponExchangeInfo> list) {
		super();
		CouponExchageAdapter.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_exchange, null);
			viewHolder = new ViewHolder();
			viewHolder.value = (TextView) convertView.findViewById(R.id.item_type);
			viewHolder.total = (TextView) convertView.findViewById(R.id.item_total_num);
			viewHolder.back = (TextView) convertView.findViewById(R.id.item_back_num);
			viewHolder.exchange = (ImageView) convertView.findViewById(R.id.item_exchange);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponExchangeInfo info = list.get(position);

		viewHolder.value.setText(info.value + "");
		viewHolder.total.setText(info.total + "");
		viewHolder.back.setText(info.backNum + "");

		// Only state 1 gets the buy image and a click listener. Any other state shows unbuy.
		if (1 == info.state) {
			viewHolder.exchange.setBackgroundResource(R.drawable.buy);
			viewHolder.exchange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// No item starts checked (-1). Picking the first item sends what 1 and the
					// second sends what 2, each carrying the row's type as msg.obj, and the dialog
					// then closes. The negative button only dismisses, so nothing is sent.
					new AlertDialog.Builder(context).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
							.setSingleChoiceItems(new String[] { "提现到银行卡", "提现到积分" }, -1, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Message msg = new Message();
									switch (which) {
									case 0:
										msg.obj = list.get(position).type;
										msg.what = 1;
										handler.sendMessage(msg);
										break;
									case 1:
										msg.obj = list.get(position).type;
										msg.what = 2;
										handler.sendMessage(msg);
										break;
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
				}
			});
		} else {
			viewHolder.exchange.setBackgroundResource(R.drawable.unbuy);
			viewHolder.exchange.setOnClickListener(null);	// a recycled row keeps no listener of its former kind
		}

		return convertView;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that initialises this class.
	 * handleMessage therefore runs on that thread, not on the thread that sent the message.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The cast needs the row's type to arrive boxed as an Integer; any other object
				// throws ClassCastException here.
				sliverId = (Integer) msg.obj;
				// what 1 (the bank-card choice) gives typeid 0, and what 2 (the points choice)
				// gives typeid 1. Both cases set the two fields before submit, because submit
				// reads them rather than taking arguments.
				typeid = 0;
				CouponExchageAdapter.submit();
				break;
			case 2:
				typeid = 1;
				sliverId = (Integer) msg.obj;
				CouponExchageAdapter.submit();
				break;
			}
		};
	};

	/**
	 * 提交服务器
	 */
	private static void submit() {
		// The network call runs off the handler's thread. Results reach the screen only as
		// messages to the activity's handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null result (no answer) sends 4, a failure. Codes map to activity
				// messages "100"→2, "0"→4, "10"→5, "20"→6, "30"→7 and "40"→8; any other code sends
				// nothing.
				String[] result = Sanlianservice.BuyCashCoupons(UserInfo.username, sliverId, typeid);
				if (result == null) {
					CouponExchageActivity.handler.sendEmptyMessage(4);
					return;
				}
				if (result[0].equals("100")) {
					Message msg = new Message();
					msg.what = 2;
					CouponExchageActivity.handler.sendMessage(msg);
				} else if (result[0].equals("0")) {
					Message msg = new Message();
					msg.what = 4;
					CouponExchageActivity.handler.sendMessage(msg);
				} else if (result[0].equals("10")) {
					Message msg = new Message();
					msg.what = 5;
					CouponExchageActivity.handler.sendMessage(msg);
				} else if (result[0].equals("20")) {
					Message msg = new Message();
					msg.what = 6;
					CouponExchageActivity.handler.sendMessage(msg);
				} else if (result[0].equals("30")) {
					Message msg = new Message();
					msg.what = 7;
					CouponExchageActivity.handler.sendMessage(msg);
				} else if (result[0].equals("40")) {
					Message msg = new Message();
					msg.what = 8;
					CouponExchageActivity.handler.sendMessage(msg);
				}

			}
		}).start();

	};

	/**
	 * Caches the row's three text views and the exchange button so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		TextView value;
		TextView total;
		TextView back;
		ImageView exchange;
	}

}
