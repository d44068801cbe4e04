/*
 * A menu screen with four entries, each of which opens another activity. About us always opens and
 * receives its title as the title extra. Card management, password change and transaction records
 * first check UserInfo.LOGINSTATE and open the login screen instead when it is -1. The check runs
 * on each tap, so after logging in and coming back, the same tap reaches the intended screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import galdelix.yhuihui.model.UserInfo;

/**
 * 更多：卡号管理、修改密码、交易记录、关于我们。
 * 需要账户的项在未登录时（UserInfo.LOGINSTATE 为 -1）转到登录页。
 */
public class GoodsMoreInfoActivity extends Activity implements View.OnClickListener {
	private TextView aboutusview = null; // 关于我们
	private TextView cardmanaview = null; // 卡号管理
	private TextView changepassview = null; // 修改密码
	private TextView operateview = null; // 交易记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymoreinfo);
		aboutusview = (TextView) findViewById(R.id.textview_center_aboutus);
		cardmanaview = (TextView) findViewById(R.id.textview_center_cardmana);
		changepassview = (TextView) findViewById(R.id.textview_center_changepass);
		operateview = (TextView) findViewById(R.id.textview_center_operate);
		aboutusview.setOnClickListener(this);
		cardmanaview.setOnClickListener(this);
		changepassview.setOnClickListener(this);
		operateview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four views share this listener, so it dispatches on the id of the tapped view.
		switch (v.getId()) {
		case R.id.textview_center_aboutus: // 关于我们
			Intent aboutintent = new Intent(GoodsMoreInfoActivity.this, GoodsAboutActivity.class);
			// The title is passed as an extra rather than being fixed in the target screen.
			aboutintent.putExtra("title", "关于我们");
			startActivity(aboutintent);
			break;
		case R.id.textview_center_cardmana: // 卡号管理
			// -1 means not logged in, and any other value lets the request through; the next two
			// entries use the same test.
			if (UserInfo.LOGINSTATE == -1) {
				Intent intent = new Intent(GoodsMoreInfoActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent cardintent = new Intent(GoodsMoreInfoActivity.this, GoodsCardManaActivity.class);
				startActivity(cardintent);
			}
			break;
		case R.id.textview_center_changepass: // 修改密码
			if (UserInfo.LOGINSTATE == -1) {
				Intent intent = new Intent(GoodsMoreInfoActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent passintent = new Intent(GoodsMoreInfoActivity.this, changepasswordActivity.class);
				startActivity(passintent);
			}
			break;
		case R.id.textview_center_operate: // 交易记录
			if (UserInfo.LOGINSTATE == -1) {
				Intent intent = new Intent(GoodsMoreInfoActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent recordintent = new Intent(GoodsMoreInfoActivity.this, RecordActivity.class);
				startActivity(recordintent);
			}
			break;
		default:
			break;
		}
	}

	public void back(View v) {
		finish();
	}
}
