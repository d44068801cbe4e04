/*
 * Tests the record lists; each test logs in first. `firstRow` waits for a list's adapter and
 * renders its first data row. `texts` joins every `TextView`'s text under a view, and `rows`
 * counts data rows without the pull header or footer. `scrollToTheEnd` and `pull` send real touch
 * events through `drag`, idling the main looper so the list's own scroll and refresh handling
 * runs. `tab` lets a tab's turn animation finish. `copyRows` adds rows to a server table to shape
 * how many pages a list has.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The records: RecordActivity's three lists, GoodsRecordActivty's lists and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestSupport {

	@Before
	public void login() {
		logIn();
	}

	@Test
	public void theOperateRowOpensTheWithdrawalPurchaseAndRechargeLists() {
		// The operate row of `GoodsMoreInfoActivity` opens `RecordActivity`.
		Robolectric.buildActivity(GoodsMoreInfoActivity.class).setup().get()
				.findViewById(R.id.textview_center_operate).performClick();
		RecordActivity records = open(RecordActivity.class, nextStarted(RecordActivity.class));

		records.findViewById(R.id.view_record_money).performClick();
		ListView money = open(RecordMoneyActivity.class, nextStarted(RecordMoneyActivity.class))
				.findViewById(R.id.listview_getmoney_bank_list);
		assertEquals("卡号:6222020200112233445 金额:30 日期:2013-12-08 10:00:00", firstRow(money));
		assertEquals(3, rows(money));

		records.findViewById(R.id.view_record_buy).performClick();
		ListView purchases = open(RecordScheduleActivity.class, nextStarted(RecordScheduleActivity.class))
				.findViewById(R.id.listview_schedule_listview);
		assertEquals("201312010021 消费积分:60.0 消费时间:2013-12-01 10:27:00    消费地点:泉城面馆1号店 未支付", firstRow(purchases));
		// Purchases come in pages of 20, and the first page is full.
		assertEquals(20, rows(purchases));

		records.findViewById(R.id.view_record_rechage).performClick();
		ListView recharges = open(RecordRechargeActivity.class, nextStarted(RecordRechargeActivity.class))
				.findViewById(R.id.listview_rechage_listview);
		assertEquals("卡号 ：8800000001 金额:200 日期:2013-11-02 14:00:00", firstRow(recharges));
		assertEquals(2, rows(recharges));
	}

	@Test
	public void pagingOnScrollStopsAtAShortPage() {
		ListView purchases = Robolectric.buildActivity(RecordScheduleActivity.class).setup().get()
				.findViewById(R.id.listview_schedule_listview);
		// This waits for the first page; being full, it keeps its footer.
		firstRow(purchases);
		assertEquals(1, purchases.getFooterViewsCount());

		// The drag past the end asks for page 2, which holds one purchase: 20 + 1 = 21.
		scrollToTheEnd(purchases);
		waitFor("page 2", () -> rows(purchases) == 21);
		scrollToTheEnd(purchases);
		assertEquals("没有更多信息。。。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, purchases.getFooterViewsCount());
		AppStart.pause(500);
		// After the short page a further scroll fetches nothing.
		assertEquals(21, rows(purchases));
	}

	@Test
	public void theRecordTabsTurnTheListsAndAPurchaseOpensItsDetail() {
		GoodsRecordActivty record = openGoodsRecord();
		ListView withdrawals = record.findViewById(R.id.listview_record_tixian_list);
		ListView purchases = record.findViewById(R.id.listview_record_xiaofei_list);
		ListView recharges = record.findViewById(R.id.listview_record_bill_list);
		assertEquals("卡号:TX201312081000003 金额:30 日期 ：2013-12-08 10:00:00 转账中", firstRow(withdrawals));
		assertEquals(20, rows(purchases));
		assertEquals("WX201312011200001 充值金额:50 充值时间:2013-12-01 12:00:00  消费类型:充值 未支付", firstRow(recharges));

		tab(record, R.id.textview_record_schedule_btn);
		assertEquals(View.VISIBLE, purchases.getVisibility());
		assertEquals(View.GONE, withdrawals.getVisibility());
		// List positions include headers, so the header count is the position of the first
		// purchase.
		purchases.performItemClick(null, purchases.getHeaderViewsCount(), 0);
		GoodsBillDetialActivity detail = open(GoodsBillDetialActivity.class, nextStarted(GoodsBillDetialActivity.class));
		TextView split = detail.findViewById(R.id.textview_bill_detial_total_money);
		// The split text fills only once the order has loaded.
		waitFor("the order", () -> split.length() > 0);
		assertEquals("201312010021 60.0 未支付 2013-12-01 10:27:00 12.5 6", texts(detail.findViewById(R.id.textview_bill_detial_billnum))
				+ " " + texts(detail.findViewById(R.id.textview_bill_detial_integer)) + " "
				+ texts(detail.findViewById(R.id.textview_bill_detial_state)) + " "
				+ texts(detail.findViewById(R.id.textview_bill_detial_date)) + " "
				+ texts(detail.findViewById(R.id.textview_bill_detial_integer_dis)) + " "
				+ texts(detail.findViewById(R.id.textview_bill_detial_integer_back)));
		// 60 + 12.5 + 6 - 30
		assertEquals("特殊：30 非特殊：48.5", split.getText().toString());

		tab(record, R.id.textview_record_bill_btn);
		assertEquals(View.VISIBLE, recharges.getVisibility());
		assertEquals(View.GONE, purchases.getVisibility());
	}

	@Test
	public void aPullRefreshesFromPageOneAndPagingGoesOnAfterIt() {
		GoodsRecordActivty record = openGoodsRecord();
		ListView purchases = record.findViewById(R.id.listview_record_xiaofei_list);
		tab(record, R.id.textview_record_schedule_btn);
		// Pulls before paging, to show that paging still works after a refresh.
		pull(purchases);
		scrollToTheEnd(purchases);
		waitFor("page 2", () -> rows(purchases) == 21);

		pull(purchases);
		// The second pull reloads from page one: 20 rows again, with the first purchase back on
		// top.
		assertEquals(20, rows(purchases));
		assertEquals("201312010021", firstRow(purchases).split(" ")[0]);
	}

	@Test
	public void aPullOfOneListLeavesThePagingOfAnother() throws Exception {
		// 42 WeChat recharges: two full pages and a short one
		copyRows("payorders", "OdersNo", 40);
		GoodsRecordActivty record = openGoodsRecord();
		ListView purchases = record.findViewById(R.id.listview_record_xiaofei_list);
		ListView recharges = record.findViewById(R.id.listview_record_bill_list);
		tab(record, R.id.textview_record_bill_btn);
		scrollToTheEnd(recharges);
		// 40 rows means the second page of recharges was full.
		waitFor("page 2", () -> rows(recharges) == 40);

		tab(record, R.id.textview_record_schedule_btn);
		// A pull of the purchases must leave the recharges' page count alone, so their next page
		// is page 3: 40 + 2 = 42.
		pull(purchases);
		tab(record, R.id.textview_record_bill_btn);
		scrollToTheEnd(recharges);
		waitFor("page 3", () -> rows(recharges) == 42);
	}

	@Test
	public void aScrollStateChangeWhileTheNextPageLoadsKeepsTheFooterAndSaysNothing() throws Exception {
		// zhangsan's withdrawals and recharges then fill a first page of 10, as his purchases fill one of 20
		copyRows("withdrawals", "GetMoneyId", 8);
		copyRows("recharges", "RechargeId", 9);
		// Each second page adds one row: 20 + 1 for purchases, 10 + 1 for withdrawals and
		// recharges.
		letGoWhilePageTwoLoads(Robolectric.buildActivity(RecordScheduleActivity.class).setup().get()
				.findViewById(R.id.listview_schedule_listview), 21);
		letGoWhilePageTwoLoads(Robolectric.buildActivity(RecordMoneyActivity.class).setup().get()
				.findViewById(R.id.listview_getmoney_bank_list), 11);
		letGoWhilePageTwoLoads(Robolectric.buildActivity(RecordRechargeActivity.class).setup().get()
				.findViewById(R.id.listview_rechage_listview), 11);
		GoodsRecordActivty record = openGoodsRecord();
		tab(record, R.id.textview_record_schedule_btn);
		letGoWhilePageTwoLoads(record.findViewById(R.id.listview_record_xiaofei_list), 21);
	}

	@Test
	public void twoFullListsEachShowTheirOwnFooter() throws Exception {
		// 20 WeChat recharges: a full first page, as the purchases have
		copyRows("payorders", "OdersNo", 18);
		GoodsRecordActivty record = openGoodsRecord();
		ListView purchases = record.findViewById(R.id.listview_record_xiaofei_list);
		ListView recharges = record.findViewById(R.id.listview_record_bill_list);
		tab(record, R.id.textview_record_schedule_btn);
		// The adapter count includes the footer, so this selects the footer; idling lays it out.
		purchases.setSelection(purchases.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		tab(record, R.id.textview_record_bill_btn);
		recharges.setSelection(recharges.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// each list's last row is its own footer, not one that another list took over
		assertEquals(purchases, lastRow(purchases).getParent());
		assertEquals(recharges, lastRow(recharges).getParent());
		// The footer text shown on the recharges list.
		assertEquals("正在加载更多…", texts(lastRow(recharges)));
	}

	private static View lastRow(ListView list) {
		// With the end in view, the last laid-out child is the footer.
		return list.getChildAt(list.getChildCount() - 1);
	}

	/** Copies of the table's first row (one of zhangsan's), each under a new id. */
	private void copyRows(String table, String key, int count) throws Exception {
		JSONArray rows = server.data.table(table);
		for (int i = 0; i < count; i++) {
			// The JSON round trip makes each copy a separate object; `nextId` gives it a fresh
			// key.
			rows.put(new JSONObject(rows.getJSONObject(0).toString()).put(key, server.data.nextId(table, key)));
		}
	}

	/**
	 * Drags on at the end of a list of one full page and lets go before the next page is shown: the
	 * second scroll state change must neither drop the footer nor say that there is no more.
	 */
	static void letGoWhilePageTwoLoads(ListView list, int rowsOfTwoPages) {
		firstRow(list);
		// Reset so any toast caught below comes from this drag.
		ShadowToast.reset();
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long down = SystemClock.uptimeMillis();
		// Down, move and up are sent 100 ms apart in event time with no idling, so the finger lets
		// go before the next page can answer.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, list.getHeight() - 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, 10, 0));
		// Straight after letting go the footer must still be there, and no toast may have
		// appeared.
		assertEquals(1, list.getFooterViewsCount());
		assertNull(ShadowToast.getTextOfLatestToast());
		waitFor("page 2", () -> rows(list) == rowsOfTwoPages);
	}

	/** GoodsRecordActivty as UserCountActivity's record row opens it, its three lists loaded. */
	static GoodsRecordActivty openGoodsRecord() {
		UserCountActivity count = Robolectric.buildActivity(UserCountActivity.class).setup().get();
		TextView card = count.findViewById(R.id.textview_mycount_no);
		waitFor("the account", () -> card.length() > "NO:".length());
		count.findViewById(R.id.view_mycount_record).performClick();
		GoodsRecordActivty record = open(GoodsRecordActivty.class, nextStarted(GoodsRecordActivty.class));
		// Waits for all three lists, so callers start with loaded lists.
		for (int id : new int[] { R.id.listview_record_tixian_list, R.id.listview_record_xiaofei_list,
				R.id.listview_record_bill_list }) {
			firstRow(record.findViewById(id));
		}
		return record;
	}

	/** Clicks a tab text and lets its 3D turn run. */
	static void tab(Activity record, int id) {
		record.findViewById(id).performClick();
		// Advancing the clock one second lets the turn animation run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The texts of a list's first row, once the list has its adapter. */
	static String firstRow(ListView list) {
		waitFor("the list", () -> list.getAdapter() != null);
		// A null `convertView` makes the adapter build a fresh row; the position skips the
		// headers.
		return texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
	}

	/** The rows of a list, its pull header and footer left out. */
	static int rows(ListView list) {
		// `ListView` wraps its adapter when it has headers or footers; the wrapped count leaves
		// them out.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
	}

	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		// Recursion goes depth first; a space goes only between non-empty texts, so children "a",
		// "" and "b" give "a b".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			out.append(out.length() > 0 && text.length() > 0 ? " " : "").append(text);
		}
		return out.toString();
	}

	/** Pulls the list down from its top and waits for the list it loads again. */
	static void pull(ListView list) {
		// A refresh installs a new adapter, so a change of adapter marks the reload.
		ListAdapter before = list.getAdapter();
		// The list is set to its top first, so the drag starts from the top.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Drags down from y 10 to y 600.
		drag(list, 10, 600);
		waitFor("the refresh", () -> list.getAdapter() != before);
	}

	/** Shows the list's last row and drags the list up, as a user scrolls on at the end. */
	static void scrollToTheEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The finger goes from near the bottom to near the top, as when scrolling on past the last
		// row.
		drag(list, list.getHeight() - 10, 10);
	}

	/** A slow drag of a finger from fromY to toY. */
	static void drag(ListView list, float fromY, float toY) {
		// All events share the same down time as one gesture.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		// Ten moves, each after 100 ms of looper time, each a tenth further; from 10 to 600 the
		// first move is at 69.
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, toY, 0));
		// Lets the effects of lifting the finger run before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
