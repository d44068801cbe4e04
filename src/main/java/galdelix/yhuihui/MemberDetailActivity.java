/*
 * Shows the logged-in member's name and fetches their silver-coin balance on a worker thread. The
 * public static handler updates the balance text on the main thread. The fetch runs once from
 * initView and again in every onRestart, where returnFlag mutes the toasts on refreshes. Three
 * rows open the coin exchange, coupon detail and coin rule screens.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class MemberDetailActivity extends Activity implements View.OnClickListener {
	
	private TextView memberCoin;
	private TextView memberName;
	private RelativeLayout exchange;
	private RelativeLayout coupon;
	private RelativeLayout explain;
	
	private Sanlianservice sanlianservice;
	private String result = null;
	/**
	 * Public and static, and reassigned each time initView runs, so it points to the handler of
	 * the most recently created instance.
	 */
	public static Handler handler = null;
	private MyDialog dialog = null;
	private boolean returnFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_member_detail);
		this.initView();
		
	}
	
	private void initView()
	{
		this.memberName = (TextView)findViewById(R.id.textview_member_name);
		this.memberCoin = (TextView)findViewById(R.id.textview_member_coin);
		this.exchange = (RelativeLayout)findViewById(R.id.coin_exchange_layout);
		this.coupon = (RelativeLayout)findViewById(R.id.coupon_layout);
		this.explain = (RelativeLayout)findViewById(R.id.explain_layout);
		
		this.exchange.setOnClickListener(this);
		this.coupon.setOnClickListener(this);
		this.explain.setOnClickListener(this);
		
		this.memberName.setText(UserInfo.username);
		dialog=new MyDialog(this);
		sanlianservice = new Sanlianservice();
		
		handler = new Handler() {
			public void handleMessage(Message msg) {  
		        super.handleMessage(msg); 
		        dialog.cancel();
		        switch (msg.what) {
				case 1:
					// A balance of "35" is shown as it is; "0" or null shows "0", with a toast
					// only on the first load.
					if (result != null && !result.equals("0")) {
						memberCoin.setText(result);
					} else {
						memberCoin.setText("0");
						if (!returnFlag) {
							Toast.makeText(MemberDetailActivity.this, "您现在无银币！购物返银币！",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// No balance was returned; the coin text keeps its previous value, and the toast
				// shows only on the first load.
				case -1:
					if (!returnFlag) {
						Toast.makeText(MemberDetailActivity.this, "无您的银币信息！",
								Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
				}
		    }
		}; 
		submit();
		
	}

	private void submit() {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Uses the static GetSilver keyed by UserInfo.username and stores the reply in
				// result, which the handler reads.
				result = Sanlianservice.GetSilver(UserInfo.username);
				Message message = new Message();
				if (result == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		// Each row's id picks the screen to open; the same Intent is started after the switch.
		switch (v.getId()) {
		case R.id.coin_exchange_layout:
			i.setClass(this, CouponExchageActivity.class);
			break;
		case R.id.coupon_layout:
			i.setClass(this, CouponDetailActivity.class);
			break;
		case R.id.explain_layout:
			i.setClass(this, CoinRuleActivity.class);
			break;
		default:
			break;
		}
		startActivity(i);
		
	}
	
	@Override
	protected void onRestart() {
		// The flag is set before the new fetch so that its handler sees it and shows no toast.
		this.returnFlag = true;
		this.submit();
		super.onRestart();
	}
	
	public void back(View v) {
		finish();
	}
}
