/*
 * Menu screen whose three rows each open a record list. The money, buy and recharge rows start
 * RecordMoneyActivity, RecordScheduleActivity and RecordRechargeActivity, all through one shared
 * click listener that dispatches on the tapped view's id.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class RecordActivity extends Activity implements View.OnClickListener {
	private RelativeLayout moneyview = null;
	private RelativeLayout buyview = null;
	private RelativeLayout rechageview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityrecord);
		initview();
	}

	private void initview() {
		moneyview = (RelativeLayout) findViewById(R.id.view_record_money);
		buyview = (RelativeLayout) findViewById(R.id.view_record_buy);
		rechageview = (RelativeLayout) findViewById(R.id.view_record_rechage);
		// The activity itself listens to all three rows, so a new row needs both a registration
		// here and a case in onClick.
		moneyview.setOnClickListener(this);
		buyview.setOnClickListener(this);
		rechageview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_record_money:
			Intent moneyintent = new Intent(RecordActivity.this,
					RecordMoneyActivity.class);
			startActivity(moneyintent);
			break;
		case R.id.view_record_buy:
			Intent intent = new Intent(this,RecordScheduleActivity.class);
			startActivity(intent);
			break;
		case R.id.view_record_rechage:
			Intent rechageintent = new Intent(RecordActivity.this,
					RecordRechargeActivity.class);
			startActivity(rechageintent);
			break;
		default:
			break;
		}

	}

	/**
	 * Takes a View so it can serve as a layout click handler; it closes this menu.
	 */
	public void back(View v) {
		finish();
	}
}
