/*
 * Tests the paging of the merchant lists: the class list, the list of all merchants and the
 * keyword search. The test server's "merchants" table is changed mid-test to control what a next
 * page would hold. A full page of 20 makes the list ask for the next page when a scroll comes to
 * rest at the last row. A short page ends paging with a "no more" toast and removes the footer.
 * `setSelection` moves a list without any scroll state change, so the helpers read `AbsListView`'s
 * private scroll listener by reflection. They then call that listener as a user's swipe would.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantListTest extends AppTestSupport {

	/** Scrolls a list to its last row and lets the scroll come to rest there, as a user's swipe does. */
	static void scrollToEnd(ListView list) throws Exception {
		// The wait idles the main looper in 20 ms steps until layout has brought the last row into
		// view; only then is the list truly at its end.
		list.setSelection(list.getCount() - 1);
		waitFor("the last row", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// This is the listener the screen installed; reporting `SCROLL_STATE_IDLE` is the moment
		// the screen checks whether it stands at the last row.
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The scroll state changes of a swipe, as the list reports them to the screen. */
	private static void swipe(ListView list, int... states) throws Exception {
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		// States are reported in the order given, as a real swipe would report them.
		for (int state : states) {
			((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, state);
		}
	}

	/**
	 * A swipe that ends at the last row changes the scroll state three times before the next page
	 * answers: that page is asked for once, the footer stays, and tapped, it opens nothing.
	 */
	private static void swipeLoadsOnePage(ListView list, int rows) throws Exception {
		// `scrollToEnd` already reports one `IDLE`; the three further states make four changes for
		// one swipe, yet the row count must grow by exactly one page.
		scrollToEnd(list);
		swipe(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The footer is left out of the count, so `rows` is the number of merchants expected after
		// exactly one more page.
		waitFor("the next page", () -> list.getCount() - list.getFooterViewsCount() == rows);
		// A full page must never bring the "no more" toast, and the footer must stay.
		assertNotEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getFooterViewsCount());
		// The footer is the last position; tapping it must start nothing, and the 200 ms pause
		// gives any start time to happen.
		list.performItemClick(null, list.getCount() - 1, 0);
		AppStart.pause(200);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * The name shown in the row at that position, read through `AppTestSupport`'s `text` helper.
	 */
	static String name(ListView list, int position) {
		return text(list, position, R.id.textview_main_list_name);
	}

	/**
	 * `commit` writes synchronously, so the city is stored before the class list that follows is
	 * opened.
	 */
	private static void storeCity(String name, String id) {
		RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit()
				.putString("cityname", name).putString("cityid", id).commit();
	}

	/** Adds a merchant of class 1 in city 1 whose name holds 泉城面馆. */
	private void addMerchant(int id) throws Exception {
		// The JSON round trip copies merchant 101's row, so the original row is left as it was
		// while the copy gets a new id and name.
		server.data.table("merchants").put(new JSONObject(server.data.find("merchants", "UserID", 101).toString())
				.put("UserID", id).put("BuinessName", "泉城面馆新店" + id));
	}

	@Test
	public void aClassListPagesWhileItsPagesAreFullAndARowOpensTheMerchant() throws Exception {
		storeCity("济南市", "1");
		MianListActivity screen = open(MianListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MianListActivity.class).putExtra("classid", 1).putExtra("title", "餐饮美食"));
		ListView list = screen.findViewById(R.id.listview_love);
		waitFor("the first page", () -> list.getAdapter() != null);
		// Footer left out, the first page is a full 20.
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		assertEquals("泉城面馆1号店", name(list, 0));

		scrollToEnd(list);
		// 40 rows means the second page was full as well.
		waitFor("the second page", () -> list.getCount() - list.getFooterViewsCount() == 40);
		assertEquals("千佛山饭庄8号店", name(list, 39));
		// the second page was full too: the third is asked for, and it is short
		addMerchant(900);
		scrollToEnd(list);
		// With the one added merchant the third page holds a single row: 40 + 1 = 41.
		waitFor("the third page", () -> list.getCount() - list.getFooterViewsCount() == 41);
		scrollToEnd(list);
		// Scrolling to the end after the short page brings the toast and drops the footer.
		assertEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());
		// after a short page no page more is asked for
		addMerchant(901);
		scrollToEnd(list);
		AppStart.pause(500);
		// `getCount` includes footers, and there are none now, so 41 shows merchant 901 was never
		// fetched.
		assertEquals(41, list.getCount());

		list.performItemClick(null, 39, 0);
		Intent detail = nextStarted(DetailDetailActivity.class);
		// Row 39 belongs to merchant 140; its id is passed as a string extra.
		assertEquals("140", detail.getStringExtra("userid"));
	}

	@Test
	public void aShortFirstPageAsksForNoMore() throws Exception {
		SearchCompanyActivity screen = open(SearchCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SearchCompanyActivity.class).putExtra("keyword", "泉城面馆"));
		ListView list = screen.findViewById(R.id.listview_love);
		waitFor("the results", () -> list.getAdapter() != null);
		// Eight matches make a short first page, so there is no footer and the count is exactly 8.
		assertEquals(8, list.getCount());
		// Twenty new matches would fill a page, so an unchanged count after the pause proves no
		// page was requested.
		for (int id = 900; id < 920; id++) {
			addMerchant(id);
		}
		scrollToEnd(list);
		assertEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());
		AppStart.pause(500);
		assertEquals(8, list.getCount());
	}

	@Test
	public void aSwipeAtTheEndOfEachMerchantListAsksForOnePage() throws Exception {
		storeCity("济南市", "1");
		MianListActivity byClass = open(MianListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MianListActivity.class).putExtra("classid", 1).putExtra("title", "餐饮美食"));
		ListView list = byClass.findViewById(R.id.listview_love);
		waitFor("the first page", () -> list.getAdapter() != null);
		// In each of the three lists, one swipe must add exactly one page: 20 + 20 = 40.
		swipeLoadsOnePage(list, 40);

		ListView all = open(MianListActivityTotal.class, new Intent(RuntimeEnvironment.getApplication(),
				MianListActivityTotal.class)).findViewById(R.id.listview_love);
		waitFor("all merchants", () -> all.getAdapter() != null);
		swipeLoadsOnePage(all, 40);

		// Adds 32 matches to the 8 found before, making 40: two full pages of results.
		for (int id = 900; id < 932; id++) {
			addMerchant(id);
		}
		ListView found = open(SearchCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SearchCompanyActivity.class).putExtra("keyword", "泉城面馆")).findViewById(R.id.listview_love);
		waitFor("the results", () -> found.getAdapter() != null);
		swipeLoadsOnePage(found, 40);
	}

	@Test
	public void aFailedSearchAsksForNoPageWhenTouched() throws Exception {
		// Every search request throws on the server, so the screen shows no results and its "no
		// data" toast.
		server.operation("FetchClassifyDetailListByKeyword", params -> {
			throw new Exception("down");
		});
		SearchCompanyActivity screen = open(SearchCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SearchCompanyActivity.class).putExtra("keyword", "泉城面馆"));
		waitForToast("没有数据！！！");
		// A touch after the failure must ask for nothing; the latest toast is still the failure
		// toast after the pause.
		swipe(screen.findViewById(R.id.listview_love), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		AppStart.pause(200);
		assertEquals("没有数据！！！", ShadowToast.getTextOfLatestToast());
	}
}
