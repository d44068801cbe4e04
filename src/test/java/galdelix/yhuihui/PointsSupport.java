package galdelix.yhuihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import galdelix.yhuihui.model.UserInfo;

/** zhangsan logged in, his account screen open: the screens of points, bonus, stars and silver start there. */
public abstract class PointsSupport extends AppTestSupport {

	protected ActivityController<UserCountActivity> account;

	protected UserCountActivity openAccount() {
		UserInfo.LOGINSTATE = 1;
		UserInfo.userid = 1;
		UserInfo.username = "zhangsan";
		account = Robolectric.buildActivity(UserCountActivity.class).setup();
		waitFor("the account", () -> text(account.get(), R.id.textview_mycount_crid).startsWith("积分: "));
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

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		TextView field = (TextView) activity.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	static void waitForToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void choose(int item) {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
	}
}
