/*
 * Drives a merchant's goods list and detail screens. It covers paging 20 goods at a time,
 * filtering by class, state and keyword, and putting a goods on or off sale, with IsPullOff
 * checked in server.data. tap() waits until a row is laid out before clicking it, and names()
 * joins the names of the non-footer rows so that a filter's result is compared as one string.
 */
package galdelix.yhuihui;

import static galdelix.yhuihui.MerchantListTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTestSupport {

	/** Taps a row of a list once the list shows it. */
	private static void tap(ListView list, int position) {
		waitFor("row " + position, () -> {
			// Each poll runs 20 ms of the main looper, so pending layout and posted work reach the
			// list before getChildCount is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() > position;
		});
		// The laid-out row view is passed, so a listener that reads the clicked view gets a real
		// one.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		// Footer rows are left out: with 5 goods and one footer the loop reads 5 names.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.append(i == 0 ? "" : ",").append(text(list, i, R.id.textview_goodsmana_list_name));
		}
		return names.toString();
	}

	@Test
	public void theGoodsOfAMerchantPageFilterByClassAndNameAndOpenTheirDetail() throws Exception {
		GoodsManageActivity screen = open(GoodsManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsManageActivity.class).putExtra("userid", 101));
		ListView goods = screen.findViewById(R.id.listview_goods_mana_list);
		waitFor("the first page", () -> goods.getAdapter() != null);
		assertEquals(20, goods.getCount() - goods.getFooterViewsCount());
		// Row 4 is off sale, and row 0 shows its discount as 8.0折.
		assertEquals("已下架", text(goods, 4, R.id.textview_goodsmana_list_state));
		assertEquals("8.0折", text(goods, 0, R.id.view_discount_textview));
		scrollToEnd(goods);
		// The second page adds the remaining 2, for 22 in all; a third scroll finds nothing and
		// says so.
		waitFor("the second page", () -> goods.getCount() - goods.getFooterViewsCount() == 22);
		scrollToEnd(goods);
		assertEquals("没有更多数据。。。", ShadowToast.getTextOfLatestToast());

		// the class panel: special classes first, then the others; a class filters from its first page
		Button classes = screen.findViewById(R.id.btn_goodsmana_class_btn);
		classes.performClick();
		ListView first = screen.findViewById(R.id.listview_class_first);
		ListView second = screen.findViewById(R.id.listview_class_second);
		assertEquals("特价套餐", text(second, 0, R.id.textview_class_text));
		// The second first-level class lists two second-level classes; the second of these is 饮品,
		// which becomes the button's label and filters the list to five drinks.
		tap(first, 1);
		assertEquals(2, second.getCount());
		tap(second, 1);
		assertEquals("饮品", classes.getText().toString());
		waitFor("the drinks", () -> "豆浆,酸梅汤,柠檬茶,绿豆汤,奶茶".equals(names(goods)));

		// the state panel
		Button state = screen.findViewById(R.id.btn_goodsmana_state_btn);
		state.performClick();
		ListView states = screen.findViewById(R.id.listview_class_state);
		assertEquals("上架", text(states, 0, R.id.textview_class_text));
		// The adapter is kept so that the wait below notices when the 下架 filter installs a new
		// one.
		Object drinks = goods.getAdapter();
		tap(states, 1);
		assertEquals("下架", state.getText().toString());
		waitFor("the reload", () -> goods.getAdapter() != drinks);

		// the search refuses an empty keyword
		screen.findViewById(R.id.btn_goods_mana_serch).performClick();
		screen.findViewById(R.id.btn_serch).performClick();
		assertEquals("请输入关键字搜索！！！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.edit_goodsmana_serch)).setText("牛肉");
		screen.findViewById(R.id.btn_serch).performClick();
		waitFor("the beef noodles", () -> "牛肉面".equals(names(goods)));

		// The single result, 牛肉面, is goods 6 of merchant 101, and both ids go to the detail.
		goods.performItemClick(null, 0, 0);
		Intent detail = nextStarted(GoodsDetailActivity.class);
		assertEquals(6, detail.getIntExtra("id", 0));
		assertEquals(101, detail.getIntExtra("ids", 0));
	}

	@Test
	public void theShelfButtonsSwapTheGoodsState() throws Exception {
		GoodsDetailActivity screen = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsDetailActivity.class).putExtra("id", 5).putExtra("ids", 101));
		waitFor("the goods", () -> "会员午餐".equals(text(screen, R.id.textview_goodsdetail_name)));
		// A price of 19 shows as 19.0, and the image counter reads /1.
		assertEquals("19.0", text(screen, R.id.textview_goodsdetail_price));
		assertEquals("/1", text(screen, R.id.textview_goodsdetail_imageallcount));
		Button on = screen.findViewById(R.id.btn_goodsdetail_pullon);
		Button off = screen.findViewById(R.id.btn_goodsdetail_pulloff);
		// taken off sale: only 上架 can be pressed
		assertTrue(on.isEnabled());
		assertFalse(off.isEnabled());

		// Each press updates the server flag and swaps which button is enabled.
		on.performClick();
		waitForToast("上架成功！！！");
		assertFalse(server.data.find("goods", "GoodsId", 5).getBoolean("IsPullOff"));
		assertFalse(on.isEnabled());
		assertTrue(off.isEnabled());

		off.performClick();
		waitForToast("下架成功！！！");
		assertTrue(server.data.find("goods", "GoodsId", 5).getBoolean("IsPullOff"));
		assertTrue(on.isEnabled());
		assertFalse(off.isEnabled());
	}

	@Test
	public void aSearchPagesOnWithItsKeyword() throws Exception {
		// nine more noodles: 21 goods of merchant 101 have 面 in their name
		for (int i = 1; i <= 9; i++) {
			// Each copy goes through the JSON text of goods 6, so putting a new GoodsId and name
			// leaves goods 6 itself unchanged; the ids run from 901 to 909.
			server.data.table("goods").put(new JSONObject(server.data.find("goods", "GoodsId", 6).toString())
					.put("GoodsId", 900 + i).put("Goodsname", "新面" + i));
		}
		GoodsManageActivity screen = open(GoodsManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsManageActivity.class).putExtra("userid", 101));
		ListView goods = screen.findViewById(R.id.listview_goods_mana_list);
		waitFor("the first page", () -> goods.getAdapter() != null);
		Object all = goods.getAdapter();
		screen.findViewById(R.id.btn_goods_mana_serch).performClick();
		((EditText) screen.findViewById(R.id.edit_goodsmana_serch)).setText("面");
		screen.findViewById(R.id.btn_serch).performClick();
		waitFor("the noodles", () -> goods.getAdapter() != all);
		// The 21 matches split into 20 on the first page and 1 on the second.
		assertEquals(20, goods.getCount() - goods.getFooterViewsCount());
		scrollToEnd(goods);
		waitFor("the 21st noodle", () -> goods.getCount() - goods.getFooterViewsCount() == 21);
		// Every comma-separated name must contain 面; the joined names serve as the failure
		// message.
		assertTrue(names(goods), names(goods).matches("[^,]*面[^,]*(,[^,]*面[^,]*)*"));
	}

	@Test
	public void aFailedShelfChangeLeavesTheButtonsAndAGoodsThatDidNotLoadFailsToo() throws Exception {
		GoodsDetailActivity screen = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsDetailActivity.class).putExtra("id", 1).putExtra("ids", 101));
		waitFor("the goods", () -> "双人套餐".equals(text(screen, R.id.textview_goodsdetail_name)));
		Button on = screen.findViewById(R.id.btn_goodsdetail_pullon);
		Button off = screen.findViewById(R.id.btn_goodsdetail_pulloff);
		// on sale, and gone from the server when 下架 is pressed: still on sale
		server.data.find("goods", "GoodsId", 1).put("GoodsId", 901);
		off.performClick();
		waitForToast("下架失败！！！");
		// Only the toast changes: 上架 stays disabled and 下架 enabled.
		assertFalse(on.isEnabled());
		assertTrue(off.isEnabled());

		GoodsDetailActivity unknown = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsDetailActivity.class).putExtra("id", 999).putExtra("ids", 101));
		// Goods 999 was never loaded, so pressing 上架 fails as well.
		unknown.findViewById(R.id.btn_goodsdetail_pullon).performClick();
		waitForToast("上架 失败！！！");
	}
}
