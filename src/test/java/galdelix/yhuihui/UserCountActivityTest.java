/*
 * Tests the account screen in three states. With the member loaded, it must show the card number,
 * points, bonus, grade and a drawn image, and each row starts its screen with values from the
 * member as extras. The withdraw row first asks whether to withdraw points or bonus. If the load
 * failed, the rows that need the member open nothing; logged out, every row opens the login
 * screen, and back asks before leaving.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import galdelix.yhuihui.model.UserInfo;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserCountActivityTest extends AppTestSupport {

	@Test
	public void theAccountShowsTheCardAndItsRowsOpenTheirScreens() {
		logIn();
		UserCountActivity count = Robolectric.buildActivity(UserCountActivity.class).setup().get();
		// The wait ends when the member's card number shows, and the other fields are read after
		// it.
		waitFor("the member", () -> text(count, R.id.textview_mycount_no).equals("NO:8800000001"));
		assertEquals("积分: 5000", text(count, R.id.textview_mycount_crid));
		assertEquals("奖金总额:200.0", text(count, R.id.textview_mycount_bonus));
		assertEquals("银卡会员", text(count, R.id.textview_mycount_grade));
		// A non-null bitmap shows that the image view holds a drawn image, not an empty drawable.
		assertNotNull(((BitmapDrawable) ((ImageView) count.findViewById(R.id.imageview_mycount_erweima)).getDrawable()).getBitmap());

		count.findViewById(R.id.view_gradestar).performClick();
		assertEquals("1", nextStarted(UserGradeActivity.class).getStringExtra("ud"));
		count.findViewById(R.id.view_mycount_recharge).performClick();
		assertEquals("1", nextStarted(chanagepayActivity.class).getStringExtra("ud"));
		count.findViewById(R.id.view_mycount_rechargelog).performClick();
		nextStarted(GoodsRecordActivty.class);
		count.findViewById(R.id.view_mycount_record).performClick();
		nextStarted(GoodsRecordActivty.class);
		count.findViewById(R.id.view_membercoin).performClick();
		nextStarted(MemberDetailActivity.class);
		count.findViewById(R.id.view_mycount_updateuserinfo).performClick();
		nextStarted(UpdateUserActivity.class);
		count.findViewById(R.id.view_mycount_getcardmana).performClick();
		nextStarted(GoodsMoreInfoActivity.class);
		count.findViewById(R.id.textview_mycount_bonusdetail).performClick();
		nextStarted(RecommendNameActivity.class);

		count.findViewById(R.id.view_getmoney).performClick();
		ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("积分提现", choice.getItems()[0]);
		assertEquals("奖金提现", choice.getItems()[1]);
		choice.clickOnItem(0);
		// Item 0 passes the member's 5000 points as the integer extra; item 1 passes the 200.0
		// bonus.
		assertEquals("5000", nextStarted(GoodsGetMoneyActivity.class).getStringExtra("integer"));
		count.findViewById(R.id.view_getmoney).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("200.0", nextStarted(GoodsGetBonusActivity.class).getStringExtra("bonus"));
	}

	@Test
	public void withTheMemberNotLoadedTheRowsThatNeedHimOpenNothing() {
		logIn();
		ShopServer.stop();
		UserCountActivity count = Robolectric.buildActivity(UserCountActivity.class).setup().get();
		// With the server stopped the load fails, so the wait is on the progress dialog closing.
		waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		for (int row : new int[] { R.id.view_gradestar, R.id.view_mycount_recharge, R.id.view_getmoney }) {
			count.findViewById(row).performClick();
		}
		// A null here shows that none of the three clicks started a screen, and the next check
		// that none opened a choice dialog.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void loggedOutEveryRowOpensTheLoginAndBackAsksBeforeLeaving() {
		// LOGINSTATE -1 with userid 0 is the logged-out state, so every row must go to login.
		UserInfo.LOGINSTATE = -1;
		UserInfo.userid = 0;
		UserCountActivity count = Robolectric.buildActivity(UserCountActivity.class).setup().get();
		for (int row : new int[] { R.id.view_gradestar, R.id.view_mycount_recharge, R.id.view_mycount_rechargelog,
				R.id.view_mycount_record, R.id.view_getmoney, R.id.view_membercoin, R.id.view_mycount_updateuserinfo,
				R.id.view_mycount_getcardmana, R.id.textview_mycount_bonusdetail }) {
			count.findViewById(row).performClick();
			nextStarted(LoginActivity.class);
		}

		// onKeyDown is called directly with a back key press, so the screen's own handler runs.
		count.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你要退出程序吗？", shadowOf(ask).getMessage());
		// The negative button keeps the screen open.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(count.isFinishing());
	}
}
