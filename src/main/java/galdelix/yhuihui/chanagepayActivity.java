/*
 * Lets the user pick a payment channel for a recharge. The user id arrives as the "ud" extra and
 * is forwarded unchanged to MyPayActivity or MyPayWXActivity. A logged-out user (LOGINSTATE -1) is
 * sent to LoginActivity instead.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import galdelix.yhuihui.model.UserInfo;

public class chanagepayActivity extends Activity implements View.OnClickListener {

	private Button alipayButton;
	private Button weixinButton=null;
	private String ud =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitychanagepay);
		initview();
		// ud is read only on click, so reading it after initview is fine. It is null if the caller
		// left out the extra.
		ud=getIntent().getStringExtra("ud");
	}

	private void initview() {
		alipayButton=(Button) findViewById(R.id.btn_alipay_pay);
		alipayButton.setOnClickListener(this);
		weixinButton=(Button) findViewById(R.id.btn_weixin_pay);
		weixinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_alipay_pay:
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(chanagepayActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent getuseridintent=new Intent(chanagepayActivity.this, MyPayActivity.class);
				getuseridintent.putExtra("ud", ud);
				startActivity(getuseridintent);
				// Finishing after the payment screen starts means back from payment skips this
				// chooser.
				finish();
			}
			break;
		case R.id.btn_weixin_pay:
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(chanagepayActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent getuseridwxintent=new Intent(chanagepayActivity.this, MyPayWXActivity.class);
				getuseridwxintent.putExtra("ud", ud);
				startActivity(getuseridwxintent);
				finish();
			}
			break;
		}
	}
	
	public void back(View view){
		finish();
	}
}
