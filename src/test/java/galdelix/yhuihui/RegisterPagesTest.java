/*
 * Checks the URL each of two WebView screens loads, then works that page's form by sending fields
 * straight to the URL through fetch. Each test ends with LoginActivityTest.logIn and the latest
 * toast, so a registration or password reset only counts as working if a later login agrees with
 * it. The @Before hook marks the user as logged out, so both screens start from that state.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import galdelix.yhuihui.model.UserInfo;

/** A WebView under Robolectric runs no page: the screens' URLs, and the pages' forms posted over HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPagesTest extends AppTestSupport {

	@Before
	public void loggedOut() {
		// LOGINSTATE is static, so a value left by an earlier test would carry over; -1 is the
		// value these tests use for logged out.
		UserInfo.LOGINSTATE = -1;
	}

	/** GETs the page (no form) or POSTs the form's fields, as the page's browser would. */
	static String fetch(String url, String... fields) throws Exception {
		// fields must alternate name and value; an odd count reaches fields[i + 1] past the end
		// and throws.
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		if (fields.length > 0) {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				// Only the values are URL-encoded, so names must be plain; for example "UserName",
				// "zhangsan", "UserPwd", "1" gives UserName=zhangsan&UserPwd=1.
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			// doOutput must be set before getOutputStream, and it turns the request into a POST;
			// with no fields the request stays a GET.
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = http.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		// For an error status, getInputStream throws instead of returning a body, so a failing
		// page fails the test.
		InputStream in = http.getInputStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return page;
	}

	@Test
	public void registerOpensTheShopsPageWhoseFormAddsAMemberWhoCanLogIn() throws Exception {
		RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
		String url = shadowOf((WebView) register.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals("https://app.shop.example:8080/Register.aspx", url);
		assertTrue(fetch(url).contains("name=\"UserName\""));

		// zhangsan is already a member, so the form refuses the name whatever the other fields
		// hold.
		assertTrue(fetch(url, "UserName", "zhangsan", "UserPwd", "1", "UserPwd2", "1", "PayPwd", "2", "Name", "张", "PhoneNumber", "1")
				.contains("用户名已存在"));
		assertTrue(fetch(url, "UserName", "zhaoliu", "UserPwd", "777777", "UserPwd2", "777777", "PayPwd", "999999",
				"Name", "赵六", "PhoneNumber", "13800000004", "Gender", "女", "FromUserName", "zhangsan").contains("注册成功"));
		// The new account is only accepted as created if a login with its password succeeds and
		// sets userid to 4.
		LoginActivityTest.logIn("zhaoliu", "777777");
		assertEquals("登陆成功！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, UserInfo.userid);
	}

	@Test
	public void forgetPwdOpensTheResetPageWhichSetsTheLoginPasswordWhenNameAndPhoneMatch() throws Exception {
		forgetPwdActivity forget = Robolectric.buildActivity(forgetPwdActivity.class).setup().get();
		String url = shadowOf((WebView) forget.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals("https://app.shop.example:8080/ForgetPwd.aspx", url);

		assertTrue(fetch(url, "UserName", "lisi", "PhoneNumber", "13800000001", "NewPwd", "000000", "NewPwd2", "000000")
				.contains("用户名与手机号码不符"));
		// Only the phone number changes from the refused attempt, so the match of name and phone
		// is what allows the reset; the old password must then fail and the new one work.
		assertTrue(fetch(url, "UserName", "lisi", "PhoneNumber", "13800000002", "NewPwd", "000000", "NewPwd2", "000000")
				.contains("密码已重设"));
		LoginActivityTest.logIn("lisi", "654321");
		assertEquals("登陆失败，请重试！！！", ShadowToast.getTextOfLatestToast());
		LoginActivityTest.logIn("lisi", "000000");
		assertEquals("登陆成功！！！", ShadowToast.getTextOfLatestToast());
	}
}
