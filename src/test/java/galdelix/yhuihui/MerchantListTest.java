package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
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
		list.setSelection(list.getCount() - 1);
		waitFor("the last row", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String name(ListView list, int position) {
		return text(list, position, R.id.textview_main_list_name);
	}

	private static void storeCity(String name, String id) {
		RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).edit()
				.putString("cityname", name).putString("cityid", id).commit();
	}

	/** Adds a merchant of class 1 in city 1 whose name holds 泉城面馆. */
	private void addMerchant(int id) throws Exception {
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
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		assertEquals("泉城面馆1号店", name(list, 0));

		scrollToEnd(list);
		waitFor("the second page", () -> list.getCount() - list.getFooterViewsCount() == 40);
		assertEquals("千佛山饭庄8号店", name(list, 39));
		// the second page was full too: the third is asked for, and it is short
		addMerchant(900);
		scrollToEnd(list);
		waitFor("the third page", () -> list.getCount() - list.getFooterViewsCount() == 41);
		scrollToEnd(list);
		assertEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());
		// after a short page no page more is asked for
		addMerchant(901);
		scrollToEnd(list);
		AppStart.pause(500);
		assertEquals(41, list.getCount());

		list.performItemClick(null, 39, 0);
		Intent detail = nextStarted(DetailDetailActivity.class);
		assertEquals("140", detail.getStringExtra("userid"));
	}

	@Test
	public void aShortFirstPageAsksForNoMore() throws Exception {
		SearchCompanyActivity screen = open(SearchCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SearchCompanyActivity.class).putExtra("keyword", "泉城面馆"));
		ListView list = screen.findViewById(R.id.listview_love);
		waitFor("the results", () -> list.getAdapter() != null);
		assertEquals(8, list.getCount());
		for (int id = 900; id < 920; id++) {
			addMerchant(id);
		}
		scrollToEnd(list);
		assertEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());
		AppStart.pause(500);
		assertEquals(8, list.getCount());
	}
}
