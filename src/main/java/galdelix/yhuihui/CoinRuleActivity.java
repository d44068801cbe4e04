/*
 * Shows the static coin-rules layout, and back closes the screen; nothing is loaded or computed
 * here.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 银币规则：布局里的 rule1..rule10.
 */
public class CoinRuleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_rule);
	}

	public void back(View v) {
		finish();
	}
}
