/*
 * Shows the member's star grade and point values, and sends withdrawal and upgrade requests.
 * Loading is chained: inItUserType fetches the member record (message 1), then the Handler starts
 * inItUserIntegrals with that member's user name (message 2 or -2), and message 2 fills the page
 * through SetPageView. Button clicks run service calls on worker threads and post the replies as
 * messages 3 and 4. A "YES" reply to either request starts a reload. A shared loading dialog is
 * shown before each request and cancelled on every message.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import galdelix.yhuihui.model.BackMessage;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserIntegrals;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class UserIntegralsActivity extends Activity implements View.OnClickListener {
	private TextView integralA = null;
	private TextView integralB = null;
	private TextView integralC = null;
	private TextView integralD = null;
	private TextView integralE = null;
	private TextView integralF = null;
	private TextView integralT = null;
	private TextView UserIntegral = null;
	private TextView UserStarGrade = null;
	private Button summitGet = null;
	private Button BtnAccept = null;
	private MyDialog dialog = null;
	private Handler handler = null;

	/**
	 * Both fields are written by worker threads and read on the main thread. Each is null until
	 * its fetch succeeds.
	 */
	private UserIntegrals userIntegrals = null;
	private UserModel userModel = null;
	private Sanlianservice sanlianservice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityuserintegrals);		
		InitView();
	}

	protected void InitView() {

		integralA = (TextView) findViewById(R.id.edittext_userintegrals_integralA);
		integralB = (TextView) findViewById(R.id.edittext_userintegrals_integralB);
		integralC = (TextView) findViewById(R.id.edittext_userintegrals_integralC);
		integralD = (TextView) findViewById(R.id.edittext_userintegrals_integralD);
		integralE = (TextView) findViewById(R.id.edittext_userintegrals_integralE);
		integralF = (TextView) findViewById(R.id.edittext_userintegrals_integralF);
		integralT = (TextView) findViewById(R.id.edittext_userintegrals_integralT);
		UserIntegral = (TextView) findViewById(R.id.edittext_user_Integral);
		UserStarGrade = (TextView) findViewById(R.id.edittext_userstar_grade);
		summitGet = (Button) findViewById(R.id.btn_userintegrals_summit_get);
		summitGet.setOnClickListener(this);
		BtnAccept = (Button) findViewById(R.id.Btn_Accept);
		BtnAccept.setOnClickListener(this);
		dialog = new MyDialog(this);
		sanlianservice = new Sanlianservice();
		// The handler must be assigned before inItUserType below, because that method's worker
		// thread sends to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// The star fetch needs userModel's user name, so it starts only after message
					// 1 confirms the member record loaded.
					inItUserIntegrals();
					break;
				case 2:
					SetPageView();
					break;
				case -2:
					Toast.makeText(UserIntegralsActivity.this, "积分信息获取失败！！！", Toast.LENGTH_SHORT).show();
					break;
				// 提现申请的答复 (null when the request failed)
				case 3:
					if (msg.obj != null && ((BackMessage) msg.obj).getMsg().equals("YES")) {
						inItUserIntegrals();
						Toast.makeText(UserIntegralsActivity.this, "申请提现成功!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UserIntegralsActivity.this, "申请提现失败，请联系管理员!", Toast.LENGTH_SHORT).show();
					}
					break;
				// 升级的答复 (null when the request failed)
				case 4:
					if (msg.obj != null && ((BackMessage) msg.obj).getMsg().equals("YES")) {
						inItUserType();	// 升级扣了积分：用户信息和星级一起重新读取
						Toast.makeText(UserIntegralsActivity.this, "星级升级成功", Toast.LENGTH_SHORT).show();
					} else if (msg.obj != null && ((BackMessage) msg.obj).getMsg().equals("LESS")) {
						Toast.makeText(UserIntegralsActivity.this, "账户积分不足，请保证账户内金额足量!", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UserIntegralsActivity.this, "星级升级失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		};
		inItUserType();
	}

	@Override
	public void onClick(View v) {
		// Both need the member and the star data, which are missing until the fetches answer.
		if (userModel == null || userIntegrals == null) {
			return;
		}
		final String userName = userModel.getUserName();
		switch (v.getId()) {
		// 星级积分提现申请
		case R.id.btn_userintegrals_summit_get:
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// obtainMessage places the service reply in msg.obj. Case 3 of the Handler
					// treats a null reply as failure.
					handler.obtainMessage(3, sanlianservice.UserStarAcceptFetchMoney(userName)).sendToTarget();
				}
			}).start();

			break;
		// 升级按钮
		case R.id.Btn_Accept:
			// The target grade is the current star plus one, so "3" becomes 4. It is computed on
			// the main thread before the worker starts. parseInt throws NumberFormatException if
			// the star text is not a plain integer.
			final int grade = Integer.parseInt(userIntegrals.getUserStarGrade()) + 1;
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(4, sanlianservice.UserStarAccept(userName, grade)).sendToTarget();
				}
			}).start();

			break;

		}
	}

	public void inItUserType() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				userModel = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (userModel == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	public void inItUserIntegrals() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads userModel from the worker thread. This method runs only after message 1 or
				// after a click that passed the null guard, so userModel was loaded at that point.
				userIntegrals = sanlianservice.GetUserStar(userModel.getUserName());
				Message message = new Message();
				if (userIntegrals == null) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	public void SetPageView() {
		integralA.setText(userIntegrals.getIntegralA());
		integralB.setText(userIntegrals.getIntegralB());
		integralC.setText(userIntegrals.getIntegralC());
		integralD.setText(userIntegrals.getIntegralD());
		integralE.setText(userIntegrals.getIntegralE());
		integralF.setText(userIntegrals.getIntegralF());
		integralT.setText(userIntegrals.getIntegralT());
		UserStarGrade.setText("【" + userModel.getUserName() + "】您好，  您为" + userIntegrals.getUserStarGrade() + "星级会员");
		UserIntegral.setText("您的积分为:" + userModel.getIntegral() + "个");
		// The label shows the same next grade, current plus one, that the upgrade click requests.
		BtnAccept.setText("升级为" + (Integer.parseInt(userIntegrals.getUserStarGrade()) + 1) + "星级");
	}
	
	public void back(View view){
		finish();
	}
}
