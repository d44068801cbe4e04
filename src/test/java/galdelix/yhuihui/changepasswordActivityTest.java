/*
 * Drives changepasswordActivity under Robolectric after logging in, filling either the
 * login-password form or, after the pay tab is clicked, the pay-password form, and reading the
 * toast that each click ends in. The tests check three things. A successful change finishes the
 * screen, and the new password is the one accepted afterwards: by LoginActivityTest.logIn for the
 * login password, or by the next pay change for the pay password. A wrong old password and the
 * form's own empty-field and mismatch checks leave the screen open and the old login password
 * valid. The wrong-old-password request goes over TLS.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class changepasswordActivityTest extends AppTestSupport {

	@Before
	public void loggedInAsZhangsan() {
		logIn();
	}

	/** Fills the tab's three fields, clicks its button and returns the toast (waits when the server is asked). */
	static String change(changepasswordActivity screen, boolean pay, String old, String now, String again) {
		if (pay) {
			screen.findViewById(R.id.textview_center_changepass_btn_pay).performClick();
		}
		((EditText) screen.findViewById(pay ? R.id.edittext_center_password_org_p : R.id.edittext_center_password_org)).setText(old);
		((EditText) screen.findViewById(pay ? R.id.edittext_center_password_newpass_p : R.id.edittext_center_password_newpass)).setText(now);
		((EditText) screen.findViewById(pay ? R.id.edittext_center_password_newpassagin_p : R.id.edittext_center_password_newpassagin)).setText(again);
		// The toast is cleared before the click so the wait below cannot pass on an earlier toast,
		// such as the one from a previous change on the same screen.
		ShadowToast.reset();
		screen.findViewById(pay ? R.id.button_center_password_ok_p : R.id.button_center_password_ok).performClick();
		// The form's own checks toast straight away, and a server answer toasts later, so this one
		// wait covers both cases.
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static changepasswordActivity screen() {
		return Robolectric.buildActivity(changepasswordActivity.class).setup().get();
	}

	@Test
	public void theChangedLoginPasswordIsTheOneThatLogsIn() {
		changepasswordActivity screen = screen();
		assertEquals("修改密码成功！", change(screen, false, "123456", "abcdef", "abcdef"));
		assertTrue(screen.isFinishing());
		LoginActivityTest.logIn("zhangsan", "123456");
		assertEquals("登陆失败，请重试！！！", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.logIn("zhangsan", "abcdef");
		assertEquals("登陆成功！！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChangedPayPasswordIsTheOneTheNextChangeChecks() {
		changepasswordActivity screen = screen();
		assertEquals("修改密码成功！", change(screen, true, "888888", "135790", "135790"));
		assertTrue(screen.isFinishing());
		// A new screen is built because the first one has finished, and its pay tab then starts
		// fresh.
		changepasswordActivity next = screen();
		assertEquals(View.VISIBLE, next.findViewById(R.id.view_center_changepass_logn).getVisibility());
		// The old pay password is now rejected. The failure must also empty the old-password field
		// and hide view_center_changepass_logn, which the fresh screen showed.
		assertEquals("原密码错误，修改失败！", change(next, true, "888888", "246800", "246800"));
		assertEquals("", text(next, R.id.edittext_center_password_org_p));
		assertEquals(View.GONE, next.findViewById(R.id.view_center_changepass_logn).getVisibility());
		assertEquals("修改密码成功！", change(next, true, "135790", "246800", "246800"));
	}

	@Test
	public void aWrongOldPasswordAndTheFormsOwnChecksChangeNothing() {
		changepasswordActivity screen = screen();
		assertTrue("the passwords go over TLS", tlsConnections(
				() -> assertEquals("原密码错误，修改失败！", change(screen, false, "111111", "abcdef", "abcdef"))) > 0);
		// None of these four requests changes anything: the screen stays open, and the original
		// login password still logs in afterwards.
		assertEquals("请输入原密码！", change(screen, false, "", "abcdef", "abcdef"));
		assertEquals("请输入新密码！", change(screen, false, "123456", "", "abcdef"));
		assertEquals("请 再次输入新密码！", change(screen, false, "123456", "abcdef", ""));
		assertEquals("两次密码输入不一致！", change(screen, false, "123456", "abcdef", "abcdeg"));
		assertFalse(screen.isFinishing());
		LoginActivityTest.logIn("zhangsan", "123456");
		assertEquals("登陆成功！！！", ShadowToast.getTextOfLatestToast());
	}
}
