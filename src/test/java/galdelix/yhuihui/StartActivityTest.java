/*
 * Follows app start-up: StartActivity starts LoadingActivity with the cover image paths, and the
 * covers screen pages through them and then starts MainTabActivity. The first test also checks
 * that each tab's content intent resolves to a declared activity. The other tests cover the
 * covers' dot following the pager, the notice shown for an edition unlike the server's, and the
 * dialog shown when no network is active.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

	@Test
	public void startShowsTheCoversThenTheMainTabs() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent loading = nextStarted(LoadingActivity.class);
		assertArrayEquals(new String[] { "upload/cover/cover_001.png", "upload/cover/cover_002.png",
				"upload/cover/cover_003.png" }, loading.getStringArrayExtra("data"));
		// With the server's edition unchanged, start-up shows no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		LoadingActivity covers = open(LoadingActivity.class, loading);
		Intent main = nextStarted(MainTabActivity.class);
		// The covers screen finishes itself after starting the main screen.
		waitFor("the covers to close", covers::isFinishing);

		// each tab opens a declared screen (the tab host resolves it before it starts it)
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).create().get();
		for (String tag : new String[] { "news_tab", "pic_tab", "clue_tab", "topic_tab", "topic_more" }) {
			// getSpecByTag gives the tab's spec, and its shadow exposes the content intent;
			// resolveActivityInfo returns null for an activity the manifest does not declare.
			Intent screen = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
			assertNotNull(tag, screen.resolveActivityInfo(tabs.getPackageManager(), 0));
		}
	}

	@Test
	public void theCoversDotFollowsTheCoverTheyTurnTo() {
		ActivityController<LoadingActivity> covers = Robolectric.buildActivity(LoadingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("data",
						new String[] { "upload/cover/cover_001.png", "upload/cover/cover_002.png" })).setup();
		ViewPager pager = covers.get().findViewById(R.id.vp_image);
		ViewGroup dots = covers.get().findViewById(R.id.linear_doc);
		// With two covers the pager moves on by itself to index 1; the dot at the current index is
		// the disabled one.
		waitFor("the second cover", () -> pager.getCurrentItem() == 1);
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		// The controller is paused and stopped so the screen leaves its running state when the
		// test ends.
		covers.pause().stop();
	}

	@Test
	public void anEditionThatIsNotCurrentShowsTheNoticeAndGoesOn() throws Exception {
		// An edition unlike the app's still leads to the covers, with the notice as a toast.
		server.data.root.getJSONObject("software").put("Edition", "2.0");
		Robolectric.buildActivity(StartActivity.class).setup();
		nextStarted(LoadingActivity.class);
		assertEquals("您的版本不是最新版本，请下载最新版本使用!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkTheDialogsButtonClosesTheScreen() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, start-up shows the network dialog instead of going on.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请检查您的网络连接是否正常!", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's posted work lets the click's finish take effect before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}
}
