/*
 * Checks MainActivity with nobody logged in and Jinan stored. It covers the class buttons,
 * MoreClassActivity for the classes that don't fit, the class cache in DBservice, the ads, the
 * login popup, scan pay, search and the exit prompt. The first image row holds scan pay and three
 * classes, the second three classes and more, and button() and label() pick a slot by row and
 * index.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import galdelix.yhuihui.data.DBservice;
import galdelix.yhuihui.model.ClassModel;
import galdelix.yhuihui.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

	@Before
	public void nobodyLoggedInInJinan() {
		// The login state is static and the city is persisted, so both are set before each test;
		// the CityId 1 expected below comes from this.
		UserInfo.LOGINSTATE = -1;
		UserInfo.userid = 0;
		RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit()
				.putString("cityname", "济南市").putString("cityid", "1").commit();
	}

	/** The button of the nth entry of a row of class buttons. */
	private static View button(MainActivity home, int row, int n) {
		ViewGroup buttons = home.findViewById(row);
		// Each slot of an image row is a ViewGroup whose first child takes the click.
		return ((ViewGroup) buttons.getChildAt(n)).getChildAt(0);
	}

	private static String label(MainActivity home, int row, int n) {
		return ((TextView) ((ViewGroup) home.findViewById(row)).getChildAt(n)).getText().toString();
	}

	@Test
	public void classButtonsOpenTheirMerchantsAndMoreOpensTheRest() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both rows have four slots once the classes are in.
		waitFor("the classes", () -> ((ViewGroup) home.findViewById(R.id.main_imageview_02)).getChildCount() == 4);
		assertEquals("扫码支付", label(home, R.id.main_name_01, 0));
		assertEquals("餐饮美食", label(home, R.id.main_name_01, 1));
		assertEquals("生活服务", label(home, R.id.main_name_02, 2));
		assertEquals("更多", label(home, R.id.main_name_02, 3));

		button(home, R.id.main_imageview_01, 1).performClick();
		Intent merchants = nextStarted(MianListActivity.class);
		assertEquals(1, merchants.getIntExtra("classid", 0));
		assertEquals("餐饮美食", merchants.getStringExtra("title"));
		assertEquals(1, merchants.getIntExtra("CityId", 0));

		button(home, R.id.main_imageview_02, 3).performClick();
		MoreClassActivity more = open(MoreClassActivity.class, nextStarted(MoreClassActivity.class));
		ListView rest = more.findViewById(R.id.listview_moreclass);
		// With six classes on the home, three per row, the other three of the nine appear here.
		assertEquals(3, rest.getCount());
		rest.performItemClick(null, 2, 2);
		merchants = nextStarted(MianListActivity.class);
		// The third of these is 医疗健康, class 9.
		assertEquals(9, merchants.getIntExtra("classid", 0));
		assertEquals("医疗健康", merchants.getStringExtra("title"));
		assertEquals(1, merchants.getIntExtra("CityId", 0));
	}

	@Test
	public void theClassCacheIsReplacedByTheFreshList() {
		// The cache is seeded with a single stale class, id 99, before the home fetches the fresh
		// list.
		DBservice cache = new DBservice(RuntimeEnvironment.getApplication());
		ClassModel old = new ClassModel();
		old.setId(99);
		old.setName("旧分类");
		old.setImageURL("upload/class/old.png");
		ArrayList<ClassModel> stale = new ArrayList<ClassModel>();
		stale.add(old);
		cache.insert(stale);

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the fresh classes", () -> "餐饮美食".equals(label(home, R.id.main_name_01, 1)));
		ArrayList<ClassModel> cached = cache.getdata();
		// The nine fresh classes replace the stale entry instead of joining it, giving 9 and not
		// 10.
		assertEquals(9, cached.size());
		assertEquals("餐饮美食", cached.get(0).getName());
		assertEquals("医疗健康", cached.get(8).getName());
	}

	@Test
	public void theHomeShowsItsAdsAndLoginAndOpensScanPayAndSearchAndAsksBeforeLeaving() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView adText = home.findViewById(R.id.main_adv_text);
		waitFor("the ad text", () -> "会员在联盟商家消费即享折扣与积分返还".equals(adText.getText().toString()));
		waitFor("the ad images", () -> ((ImageView) home.findViewById(R.id.main_adv_02)).getDrawable() != null
				&& ((ImageView) home.findViewById(R.id.main_adv_03)).getDrawable() != null);
		// nobody is logged in: the login popup, which opens register and forgotten password
		PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(login.isShowing());
		login.getContentView().findViewById(R.id.btn_reg_ok).performClick();
		nextStarted(RegisterUserActivity.class);
		login.getContentView().findViewById(R.id.htn_forget_pwd).performClick();
		nextStarted(forgetPwdActivity.class);

		waitFor("the classes", () -> ((ViewGroup) home.findViewById(R.id.main_imageview_01)).getChildCount() == 4);
		button(home, R.id.main_imageview_01, 0).performClick();
		// Scan pay needs a login: logged out it opens LoginActivity, and with LOGINSTATE 1 it
		// opens the QR screen.
		nextStarted(LoginActivity.class);
		UserInfo.LOGINSTATE = 1;
		button(home, R.id.main_imageview_01, 0).performClick();
		nextStarted(DisPlay2DCodeActivity.class);
		// The logged-out state is restored for the search and back-key checks that follow.
		UserInfo.LOGINSTATE = -1;

		((EditText) home.findViewById(R.id.editText1)).setText("泉城");
		home.findViewById(R.id.imageview_mian_find).performClick();
		// The search button passes the typed text as "keyword".
		assertEquals("泉城", nextStarted(SearchCompanyActivity.class).getStringExtra("keyword"));

		// Back asks for confirmation instead of leaving at once.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("你要退出程序吗？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void aFailedClassFetchKeepsTheStoredClassesAndSaysSo() {
		ClassModel stored = new ClassModel();
		stored.setId(99);
		stored.setName("旧分类");
		stored.setImageURL("upload/class/old.png");
		ArrayList<ClassModel> classes = new ArrayList<ClassModel>();
		classes.add(stored);
		new DBservice(RuntimeEnvironment.getApplication()).insert(classes);
		// Every FetchClassifyList call throws, so only the cached list can fill the buttons.
		server.operation("FetchClassifyList", params -> {
			throw new Exception("down");
		});

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForToast("获取分类失败!");
		// The loading dialog closes after a failure as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		button(home, R.id.main_imageview_01, 1).performClick();
		// The first class slot opens the cached class 99, which shows the stored list still drives
		// the buttons.
		assertEquals(99, nextStarted(MianListActivity.class).getIntExtra("classid", 0));
	}
}
