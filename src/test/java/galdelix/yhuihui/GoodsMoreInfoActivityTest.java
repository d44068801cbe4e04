/*
 * Checks the "more" screen. Each account row opens its own screen when logged in and LoginActivity
 * when LOGINSTATE is -1, while about us opens GoodsAboutActivity with the title 关于我们. The second
 * test opens that about screen and checks the HTML it loads into its WebView.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import galdelix.yhuihui.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class GoodsMoreInfoActivityTest extends AppTestSupport {

	@Test
	public void theRowsOpenTheirScreensAndLoggedOutTheAccountRowsOpenTheLogin() {
		logIn();
		GoodsMoreInfoActivity more = Robolectric.buildActivity(GoodsMoreInfoActivity.class).setup().get();
		more.findViewById(R.id.textview_center_cardmana).performClick();
		nextStarted(GoodsCardManaActivity.class);
		more.findViewById(R.id.textview_center_changepass).performClick();
		nextStarted(changepasswordActivity.class);
		more.findViewById(R.id.textview_center_operate).performClick();
		nextStarted(RecordActivity.class);

		UserInfo.LOGINSTATE = -1;
		// The same screen is reused after LOGINSTATE changes, so each click must check the login
		// state at the moment it is pressed.
		for (int row : new int[] { R.id.textview_center_cardmana, R.id.textview_center_changepass, R.id.textview_center_operate }) {
			more.findViewById(row).performClick();
			nextStarted(LoginActivity.class);
		}
		// The about row is pressed while logged out and still opens its screen.
		more.findViewById(R.id.textview_center_aboutus).performClick();
		assertEquals("关于我们", nextStarted(GoodsAboutActivity.class).getStringExtra("title"));
	}

	@Test
	public void aboutShowsTheShopsTextUnderTheGivenTitle() {
		GoodsMoreInfoActivity more = Robolectric.buildActivity(GoodsMoreInfoActivity.class).setup().get();
		more.findViewById(R.id.textview_center_aboutus).performClick();
		Intent intent = nextStarted(GoodsAboutActivity.class);
		GoodsAboutActivity about = open(GoodsAboutActivity.class, intent);
		ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.webview_aboutus));
		// The text arrives after setup; the shadow records the last loadDataWithBaseURL call,
		// which stays null until then.
		waitFor("the about text", () -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>关于我们</h3><p>本购物联盟"));
		assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
		assertEquals("关于我们", text(about, R.id.textview_center_title));
	}
}
