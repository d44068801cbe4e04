/*
 * Shows the logged-in member's card number, grade and QR code, refreshing them each time the
 * screen comes to the front. onResume checks UserInfo.LOGINSTATE. When it is -1, the views are
 * cleared and the card-number line invites the user to log in. Otherwise a worker thread fetches
 * the member model and posts 2 or -2, and the handler fills the views and draws the code through
 * UserCountActivity.encodeQRCode. Returning from the login screen runs onResume again, so a fresh
 * login shows its code without reopening this screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 显示当前会员的二维码（与 UserCountActivity 的二维码相同），标题取自 extra "title"。
 * 未登录时提示登录，点卡号一行转到登录页；回到本页时重新获取。
 */
public class DisPlay2DCodeActivity extends Activity implements View.OnClickListener {
	private Sanlianservice sanlianservice = null;
	private ImageView imageview = null; // 二维码
	private TextView noTextView = null; // 卡号
	private TextView gradeTextView = null; // 卡种
	private TextView titleTextView = null;
	private UserModel model = null; // 用户详细信息
	private Handler handler = null;
	private MyDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitypaytoshows);
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(this);
		titleTextView = (TextView) findViewById(R.id.textview_center_title);
		imageview = (ImageView) findViewById(R.id.imageview_mycount_erweima);
		noTextView = (TextView) findViewById(R.id.textview_mycount_no);
		gradeTextView = (TextView) findViewById(R.id.textview_mycount_grade);
		noTextView.setOnClickListener(this);
		// The title comes from the caller; without the extra, the layout's own title stays.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleTextView.setText(title);
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					noTextView.setText("NO:" + model.getCardId());
					gradeTextView.setText(model.getGradeName());
					UserCountActivity.encodeQRCode(model, imageview);
					break;
				case -2:
					Toast.makeText(DisPlay2DCodeActivity.this, "获取会员信息失败！！！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once in onCreate, so a login or logout made
		// elsewhere shows up when the user returns.
		if (UserInfo.LOGINSTATE == -1) {
			noTextView.setText("你还没有登录，点此登录");
			gradeTextView.setText("");
			// Removes any code drawn for an earlier login.
			imageview.setImageBitmap(null);
		} else {
			getuserdata();
		}
	}

	/**
	 * 在线程中获取用户信息，成功发 2，失败发 -2
	 */
	private void getuserdata() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				model = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (model == null) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Taps on the card number do nothing while logged in; they lead to login only when
		// LOGINSTATE is -1.
		if (UserInfo.LOGINSTATE == -1) {
			Intent intent = new Intent(DisPlay2DCodeActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	public void back(View v) {
		finish();
	}
}
