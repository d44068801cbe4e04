/*
 * Tests the profile edit screen for the member lisi, whose login is set directly in the static
 * UserInfo fields before each test. openLoaded builds the screen and waits until the server's
 * profile fills the name field. save types a phone and a referrer, clears old toasts, clicks OK
 * and waits for the answer toast. The tests check a save, the referrer locking once it is set,
 * refusals that leave the stored profile unchanged, and reset after a failed load.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galdelix.yhuihui.model.UserInfo;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserActivityTest extends AppTestSupport {

	@Before
	public void loggedInAsLisi() {
		UserInfo.LOGINSTATE = 1;
		UserInfo.userid = 2;
		UserInfo.username = "lisi";
	}

	static UpdateUserActivity openLoaded() {
		UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
		waitFor("the profile", () -> text(update, R.id.edit_update_username).length() > 0);
		return update;
	}

	static void save(UpdateUserActivity update, String phone, String referrer) {
		((EditText) update.findViewById(R.id.edit_update_usrphone)).setText(phone);
		((EditText) update.findViewById(R.id.edit_update_referrer)).setText(referrer);
		// The reset makes the wait end on this click's toast, not one left by an earlier step.
		ShadowToast.reset();
		update.findViewById(R.id.btn_update_userinfo_ok).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void theProfileLoadsAndIsSavedThenTheReferrerIsLocked() {
		UpdateUserActivity update = openLoaded();
		assertEquals("李四", text(update, R.id.edit_update_username));
		assertEquals("13800000002", text(update, R.id.edit_update_usrphone));
		assertEquals("lisi@example.com", text(update, R.id.edit_update_usralipay));
		// Position 1 of the gender spinner is the gender stored for lisi.
		assertEquals(1, ((Spinner) update.findViewById(R.id.spinner_update_usergender)).getSelectedItemPosition());
		assertEquals("", text(update, R.id.edit_update_referrer));
		save(update, "13900000002", "wangwu");
		assertEquals("修改信息成功！！！", ShadowToast.getTextOfLatestToast());
		// A successful save closes the screen.
		assertTrue(update.isFinishing());

		UpdateUserActivity again = openLoaded();
		assertEquals("13900000002", text(again, R.id.edit_update_usrphone));
		assertEquals("wangwu", text(again, R.id.edit_update_referrer));
		// Once a referrer is saved, the field is disabled.
		assertFalse(again.findViewById(R.id.edit_update_referrer).isEnabled());
	}

	@Test
	public void resetWithTheProfileNotLoadedLeavesTheFormEmpty() {
		ShopServer.stop();
		UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
		// With the server stopped no profile arrives, so the wait is on the progress dialog
		// closing.
		waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		update.findViewById(R.id.btn_update_userinfo_no).performClick();
		assertEquals("", text(update, R.id.edit_update_usrphone));
	}

	@Test
	public void aReferrerWhoIsNoMemberAndAnEmptyFieldAreRefused() {
		UpdateUserActivity update = openLoaded();
		save(update, "13900000002", "nobody");
		assertEquals("推荐人不存在！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(update.isFinishing());
		// An empty phone is refused even with a valid referrer.
		save(update, "", "wangwu");
		assertEquals("填写内容不能为空！123", ShadowToast.getTextOfLatestToast());

		// Reopening shows that neither refused save reached the server.
		UpdateUserActivity again = openLoaded();
		assertEquals("13800000002", text(again, R.id.edit_update_usrphone));
		assertEquals("", text(again, R.id.edit_update_referrer));
	}
}
