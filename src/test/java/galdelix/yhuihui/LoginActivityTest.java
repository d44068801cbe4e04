/*
 * Robolectric tests of the login screen. Each test fills the name and password fields, clicks the
 * login button, then checks the toast, the static `UserInfo` fields and whether the screen
 * finished. The `@Before` method puts those statics back to logged-out values, so no test depends
 * on what another test left there. `logIn` is the shared path for a single attempt. The first test
 * also checks that a remembered password fills the form of the next screen.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import galdelix.yhuihui.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

	@Before
	public void loggedOut() {
		// -1 is the logged-out state; the failure test checks that it is still -1 after refused
		// logins.
		UserInfo.LOGINSTATE = -1;
		UserInfo.userid = 0;
		UserInfo.username = null;
	}

	/** Types name and password into the app's login screen and waits for its answer. */
	static LoginActivity logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_username)).setText(name);
		((EditText) login.findViewById(R.id.edit_login_userpassword)).setText(password);
		// Clears the last toast first, so the wait below ends on this click's answer and not on a
		// toast left from an earlier attempt.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login_ok).performClick();
		waitFor("the login answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void loggingInSetsTheMemberAndTheRememberedPasswordFillsTheFormNextTime() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_login_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edit_login_userpassword)).setText("123456");
		// Ticks the remember-password box, which is why the second screen below opens with both
		// fields already filled.
		login.findViewById(R.id.checkbox_ispassword_memory).performClick();
		login.findViewById(R.id.btn_login_ok).performClick();
		// A successful login finishes the screen, so finishing marks the end of the exchange here
		// rather than a toast.
		waitFor("the login", () -> login.isFinishing());
		assertEquals("登陆成功！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, UserInfo.LOGINSTATE);
		assertEquals(1, UserInfo.userid);
		assertEquals("zhangsan", UserInfo.username);

		// A fresh screen, built after the first has finished, must read back the remembered name
		// and password.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", text(again, R.id.edit_login_username));
		assertEquals("123456", text(again, R.id.edit_login_userpassword));
		again.findViewById(R.id.btn_reg_ok).performClick();
		nextStarted(RegisterUserActivity.class);
	}

	@Test
	public void theLoginAnswersWrongPasswordUnknownNameAndEmptyFields() {
		// `tlsConnections` counts the TLS connections made while the lambda runs; any count above
		// zero shows the password went out over TLS.
		assertTrue("the password goes over TLS", tlsConnections(() -> logIn("zhangsan", "654321")) > 0);
		assertEquals("登陆失败，请重试！！！", ShadowToast.getTextOfLatestToast());
		logIn("nobody", "123456");
		assertEquals("登陆失败，请重试！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, UserInfo.LOGINSTATE);
		// An empty field is answered by a toast without a finished screen, so the form stays open
		// for a retry.
		LoginActivity empty = logIn("zhangsan", "");
		assertEquals("请输入密码！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		logIn("", "123456");
		assertEquals("请输入用户名！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, UserInfo.LOGINSTATE);
	}
}
