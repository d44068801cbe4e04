package galdelix.yhuihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** zhangsan logged in, his account screen open: the screens of points, bonus, stars and silver start there. */
public abstract class PointsSupport extends AppTestSupport {

	protected ActivityController<UserCountActivity> account;

	protected UserCountActivity openAccount() {
		logIn();
		account = Robolectric.buildActivity(UserCountActivity.class).setup();
		waitFor("the account", () -> text(account.get(), R.id.textview_mycount_crid).matches("积分: .+"));	// the layout shows "积分: " alone
		return account.get();
	}

	/** Back on the account screen, as the system restarts it. */
	protected void backToAccount() {
		account.pause().stop().restart().start().resume();
	}

	/** The newest row of the table that the money records list. */
	protected JSONObject lastWithdrawal() throws Exception {
		JSONArray rows = server.data.table("withdrawals");
		return rows.getJSONObject(rows.length() - 1);
	}

	static void choose(int item) {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
	}
}
