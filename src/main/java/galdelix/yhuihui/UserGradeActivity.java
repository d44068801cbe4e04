/*
 * Shows a member's star-grade figures and offers star application and cash-out. Loading is
 * chained: getUserData fetches the member model on a worker thread, and code 1 fills the name and
 * points and then starts getStarData. getStarData runs two independent fetches by user name, one
 * for the star quota and one for the six-level quota table. One handler on the UI thread applies
 * every result by message code. The whole chain runs again after a successful application and
 * whenever the screen restarts.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.model.UserStarModel;
import galdelix.yhuihui.model.UserStarMoney;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 星级：会员的赏星额度与已用额度、A~F 六档各星级对应的额度、星级申请，
 * 以及去星级积分（UserIntegralsActivity）和赏星提现（GoodsGetStarActivity）的入口。
 */
public class UserGradeActivity extends Activity implements View.OnClickListener {
	private TextView tvUserName = null;
	private TextView tvIntegrals = null;
	private TextView tvtotalmoney = null;
	private TextView tvusedgrade = null;
	/**
	 * Six rows of three cells, rows A to F, filled in order from the quota table.
	 */
	private TextView[][] cells = null;		//A1..F3
	private Button BtnAccept = null;
	private Button btnFetchMoney = null;
	private MyDialog dialog = null;
	private Handler handler = null;

	private Sanlianservice sanlianservice = null;
	private UserModel userModel = null;
	private UserStarModel starModel = null;
	private ArrayList<UserStarMoney> starMoney = null;
	private String acceptResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityusergrade);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvIntegrals = (TextView) findViewById(R.id.tvIntegrals);
		tvtotalmoney = (TextView) findViewById(R.id.tvtotalmoney);
		tvusedgrade = (TextView) findViewById(R.id.tvusedgrade);
		cells = new TextView[][] {
				{ (TextView) findViewById(R.id.A1), (TextView) findViewById(R.id.A2), (TextView) findViewById(R.id.A3) },
				{ (TextView) findViewById(R.id.B1), (TextView) findViewById(R.id.B2), (TextView) findViewById(R.id.B3) },
				{ (TextView) findViewById(R.id.C1), (TextView) findViewById(R.id.C2), (TextView) findViewById(R.id.C3) },
				{ (TextView) findViewById(R.id.D1), (TextView) findViewById(R.id.D2), (TextView) findViewById(R.id.D3) },
				{ (TextView) findViewById(R.id.E1), (TextView) findViewById(R.id.E2), (TextView) findViewById(R.id.E3) },
				{ (TextView) findViewById(R.id.F1), (TextView) findViewById(R.id.F2), (TextView) findViewById(R.id.F3) } };
		BtnAccept = (Button) findViewById(R.id.Btn_Accept);
		btnFetchMoney = (Button) findViewById(R.id.btn_FetchMoney);
		BtnAccept.setOnClickListener(this);
		btnFetchMoney.setOnClickListener(this);
		tvIntegrals.setOnClickListener(this);

		dialog = new MyDialog(this);
		sanlianservice = new Sanlianservice();
		// 1 用户信息, 2 星级额度, 3 六档额度, 4 星级申请结果；负数为取数失败
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The progress dialog is shown only in getUserData and the application tap, and it
				// is cancelled on codes 3, 4, -1, -3 and -4; codes 1, 2 and -2 leave it up, so it
				// closes when the quota table arrives or fails.
				switch (msg.what) {
				case 1:
					tvUserName.setText(userModel.getUserName());
					tvIntegrals.setText("积分: " + userModel.getIntegral() + "  查看星级积分 >");
					getStarData();
					break;
				case 2:
					tvtotalmoney.setText(starModel.getUserStar());
					tvusedgrade.setText(starModel.getUsedGrade());
					break;
				case 3:
					dialog.cancel();
					// Bounded by both sizes, so rows past six are dropped and a shorter table
					// leaves the remaining cells as they were.
					for (int i = 0; i < starMoney.size() && i < cells.length; i++) {
						cells[i][0].setText(starMoney.get(i).getStar1());
						cells[i][1].setText(starMoney.get(i).getStar2());
						cells[i][2].setText(starMoney.get(i).getStar3());
					}
					break;
				case 4:
					dialog.cancel();
					Toast.makeText(UserGradeActivity.this, acceptResult, Toast.LENGTH_LONG).show();
					// 申请成功后重新读取用户信息（积分）和星级额度
					if ("申请成功!".equals(acceptResult)) {
						// Only this exact server text triggers the reload; any other reply is just
						// shown.
						getUserData();
					}
					break;
				case -1:
					dialog.cancel();
					Toast.makeText(UserGradeActivity.this, "用户信息获取失败！！！", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(UserGradeActivity.this, "星级信息获取失败！！！", Toast.LENGTH_SHORT).show();
					break;
				case -3:
					dialog.cancel();
					Toast.makeText(UserGradeActivity.this, "星级额度获取失败！！！", Toast.LENGTH_SHORT).show();
					break;
				case -4:
					dialog.cancel();
					Toast.makeText(UserGradeActivity.this, "申请失败，请与管理员联系!", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		getUserData();
	}

	/**
	 * 取用户信息（UserCountActivity 传来的 "ud"，没有时用登录的 userid），之后按用户名取星级数据
	 */
	private void getUserData() {
		dialog.show();
		String ud = getIntent().getStringExtra("ud");
		// ud is used only when it is all digits, so "305" gives 305; null, empty or text such as
		// "12a" falls back to the logged-in userid.
		final int userid = (ud != null && ud.matches("\\d+")) ? Integer.parseInt(ud) : UserInfo.userid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				userModel = sanlianservice.FetchUserInformation(userid);
				handler.sendEmptyMessage(userModel == null ? -1 : 1);
			}
		}).start();
	}

	/**
	 * GetStar 与 GetMoney 各一个线程
	 */
	private void getStarData() {
		// Read on the UI thread before the workers start; the two threads may finish in either
		// order, and codes 2 and 3 are handled independently.
		final String username = userModel.getUserName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				starModel = sanlianservice.FetchUserStarInfomation(username);
				handler.sendEmptyMessage(starModel == null ? -2 : 2);
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				starMoney = sanlianservice.GetUserStarMoney(username);
				handler.sendEmptyMessage(starMoney == null ? -3 : 3);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// The check runs before the switch, so no entry does anything but show this toast until
		// the member model has loaded.
		if (userModel == null) {
			Toast.makeText(this, "用户信息获取失败！！！", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.Btn_Accept: //星级申请
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					acceptResult = sanlianservice.AcceptStarGrade(userModel.getUserName());
					handler.sendEmptyMessage(acceptResult == null ? -4 : 4);
				}
			}).start();
			break;
		case R.id.btn_FetchMoney: //赏星提现：余额 = 额度 - 已用额度
			String balance = "0";
			if (starModel != null) {
				try {
					// Example: a quota of "500.00" minus used "120.50" gives "379.50" with exact
					// decimal arithmetic; any failure, such as null or non-numeric text, leaves
					// the balance at "0".
					balance = new BigDecimal(starModel.getUserStar()).subtract(new BigDecimal(starModel.getUsedGrade())).toPlainString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The balance reaches the next screen twice: as a static double and as the bonus extra
			// string.
			GoodsGetStarActivity.bonusNow = Double.parseDouble(balance);
			Intent star = new Intent(this, GoodsGetStarActivity.class);
			star.putExtra("bonus", balance);
			startActivity(star);
			break;
		case R.id.tvIntegrals: //星级积分
			startActivity(new Intent(this, UserIntegralsActivity.class));
			break;
		}
	}

	/**
	 * 从提现或升级页面回来时重新读取
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads everything, so returning from cash-out or the points screen shows current
		// figures.
		getUserData();
	}

	public void back(View view) {
		finish();
	}
}
