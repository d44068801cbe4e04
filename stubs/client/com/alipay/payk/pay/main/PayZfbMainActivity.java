/*
 * Stand-in for the outside Alipay billing screen that MyPayActivity opens with the amount as the
 * `integers` string extra. No payment takes place here: it shows the amount and answers unpaid
 * (the screen says so, and its result is RESULT_CANCELED). MyPayActivity reads no result.
 */
package com.alipay.payk.pay.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayZfbMainActivity extends Activity {

	/** What this stand-in answers for every payment. */
	public static final String RESULT_UNPAID = "未支付";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String amount = getIntent().getStringExtra("integers");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);

		root.addView(text("支付宝支付（替身）", 20, Color.BLACK));
		root.addView(text("金额：" + (amount == null ? "" : amount), 18, Color.BLACK));
		root.addView(text("支付结果：" + RESULT_UNPAID, 18, Color.RED));

		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);
		setContentView(root);

		setResult(RESULT_CANCELED);
	}

	private TextView text(String s, int sp, int color) {
		TextView view = new TextView(this);
		view.setText(s);
		view.setTextSize(sp);
		view.setTextColor(color);
		view.setPadding(0, 12, 0, 12);
		return view;
	}
}
