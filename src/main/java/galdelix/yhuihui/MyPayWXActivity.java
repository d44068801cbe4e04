/*
 * Registers a top-up order. A worker thread parses the entered amount, and a positive whole number
 * gets a merchant order number and is sent to AddWxPayOrder. The worker posts 1 when the server
 * answers "100", -2 for any other answer, and -1 when the amount is not a positive integer. The
 * handler on the UI thread then shows the order number, amount and unpaid state, or a toast. The
 * user id comes from the ud extra when present, otherwise from the logged-in member.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 微信充值：输入金额，生成商户订单号，由 AddWxPayOrder 在服务器登记一笔充值订单。
 * 代码里没有微信支付 SDK 的调用，到订单登记为止；订单未支付，会出现在充值记录里。
 */
public class MyPayWXActivity extends Activity implements View.OnClickListener {
	private Button btn = null;
	private EditText editText = null;
	private TextView shownumView = null;
	private Handler handler = null;
	private MyDialog dialog = null;
	private Sanlianservice sanlianservice = null;
	private String ud = null;// 会员ID，chanagepayActivity 传入
	private String tradeno = null;// 商户订单号
	private String integrals = null;// 充值金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitypaytoshowswx);
		ud = getIntent().getStringExtra("ud");
		initview();
		sanlianservice = new Sanlianservice();
		// 1 订单已登记；-1 金额不对；-2 登记失败
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.cancel();
				switch (msg.what) {
				case 1:
					shownumView.setText("订单号:" + tradeno + "\n充值金额:" + integrals
							+ "\n状态:未支付");
					Toast.makeText(MyPayWXActivity.this, "订单已提交！",
							Toast.LENGTH_SHORT).show();
					break;
				case -1:
					Toast.makeText(MyPayWXActivity.this, "输入错误请重新输入！",
							Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(MyPayWXActivity.this, "提交订单失败！",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	private void initview() {
		btn = (Button) findViewById(R.id.button_inputpayorder_submit);
		editText = (EditText) findViewById(R.id.edittext_inputnum_num);
		shownumView = (TextView) findViewById(R.id.textview_shownum_num);
		btn.setOnClickListener(this);
		dialog = new MyDialog(this);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the empty string is caught here; spaces, decimals or zero reach the worker and come
		// back as -1.
		if (editText.getText().toString().equals("")) {
			Toast.makeText(MyPayWXActivity.this, "请输入您的要充值的金额！",
					Toast.LENGTH_SHORT).show();
		} else {
			submit(editText.getText().toString());
		}
	}

	// 商户订单号：WX + 时间 + 会员ID
	private String makeTradeNo(int userid) {
		// Fourteen digits of local time from year down to second, then the user id with no
		// separator, so the number changes at most once per second for a given user.
		return "WX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + userid;
	}

	private void submit(final String str) {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				int num;
				try {
					num = Integer.parseInt(str);
				} catch (NumberFormatException e) {
					// Non-numeric or out-of-range text becomes 0, which the num <= 0 test then
					// rejects just like a zero or negative amount.
					num = 0;
				}
				Message message = new Message();
				if (num <= 0) {
					message.what = -1;
				} else {
					int userid = ud == null ? UserInfo.userid : Integer.parseInt(ud);
					integrals = String.valueOf(num);
					tradeno = makeTradeNo(userid);
					// 服务器登记成功答 state 100
					String state = sanlianservice.AddWxPayOrder(userid, integrals, tradeno);
					// Calling equals on the "100" literal keeps a null answer from the service on
					// the failure branch.
					message.what = "100".equals(state) ? 1 : -2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
}
