/*
 * Drives the silver-coin screens reached from the account screen, starting each test from
 * openSilver. That helper clicks the account's coin row, opens the started MemberDetailActivity
 * and waits until it shows 300 silver. The tests check that the exchange list, the member's own
 * coupons and the rules screen open with the server's data. They also check that exchanging a
 * coupon takes its par value in silver and records an order, but only once a day. A last test
 * checks that a list row the adapter rebinds to a kind not on offer opens no dialog.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SilverCoinTest extends PointsSupport {

	private MemberDetailActivity openSilver() {
		openAccount().findViewById(R.id.view_membercoin).performClick();
		MemberDetailActivity member = open(MemberDetailActivity.class, nextStarted(MemberDetailActivity.class));
		// The silver comes from the server load, so the helper only returns once it shows.
		waitFor("the silver", () -> text(member, R.id.textview_member_coin).equals("300"));
		return member;
	}

	@Test
	public void memberDetailOpensExchangeCouponsAndRules() {
		MemberDetailActivity member = openSilver();
		member.findViewById(R.id.coin_exchange_layout).performClick();
		CouponExchageActivity exchange = open(CouponExchageActivity.class, nextStarted(CouponExchageActivity.class));
		ListView kinds = (ListView) exchange.findViewById(R.id.coupon_exchange_list);
		// The list fills after the load, so the rows are read only once all three kinds and the
		// 300 silver show.
		waitFor("the coupon kinds", () -> kinds.getChildCount() == 3 && text(exchange, R.id.coupon_exchage_number).equals("300"));
		assertEquals("2", text(kinds.getChildAt(0), R.id.item_total_num));

		member.findViewById(R.id.coupon_layout).performClick();
		CouponDetailActivity mine = open(CouponDetailActivity.class, nextStarted(CouponDetailActivity.class));
		ListView coupons = (ListView) mine.findViewById(R.id.coupon_detail_list);
		waitFor("my coupons", () -> coupons.getChildCount() == 1);
		assertEquals(" 2013-10-07", text(coupons.getChildAt(0), R.id.item_detail_date));

		member.findViewById(R.id.explain_layout).performClick();
		CoinRuleActivity rules = open(CoinRuleActivity.class, nextStarted(CoinRuleActivity.class));
		ArrayList<View> shown = new ArrayList<View>();
		rules.getWindow().getDecorView().findViewsWithText(shown, rules.getString(R.string.rule7), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
	}

	@Test
	public void aCouponTakesItsValueInSilverAndOnlyOneADay() throws Exception {
		openSilver().findViewById(R.id.coin_exchange_layout).performClick();
		CouponExchageActivity exchange = open(CouponExchageActivity.class, nextStarted(CouponExchageActivity.class));
		ListView kinds = (ListView) exchange.findViewById(R.id.coupon_exchange_list);
		waitFor("the coupon kinds", () -> kinds.getChildCount() == 3);
		// Row 1's kind has a par value of 50, so 300 silver drops to 250 and that row's count
		// drops to 1.
		kinds.getChildAt(1).findViewById(R.id.item_exchange).performClick();
		choose(1);	// 提现到积分
		waitFor("the silver left", () -> text(exchange, R.id.coupon_exchage_number).equals("250")
				&& text(kinds.getChildAt(1), R.id.item_total_num).equals("1"));
		// Index 2 is the third couponOrders row, the one this exchange added.
		JSONObject coupon = server.data.table("couponOrders").getJSONObject(2);
		assertEquals(50, coupon.getInt("ParValue"));
		assertEquals(1, coupon.getInt("Typeid"));

		// A second exchange on the same day is refused, and the stored silver stays at the 250
		// left by the first.
		kinds.getChildAt(0).findViewById(R.id.item_exchange).performClick();
		choose(0);
		waitForToast("您今日已经领取过一次了，请明天再试!");
		assertEquals(250, server.data.find("members", "UserName", "zhangsan").getInt("Silver"));
	}

	@Test
	public void aRecycledRowOfAKindNotOnOfferOpensNoExchange() {
		openSilver().findViewById(R.id.coin_exchange_layout).performClick();
		CouponExchageActivity exchange = open(CouponExchageActivity.class, nextStarted(CouponExchageActivity.class));
		ListView kinds = (ListView) exchange.findViewById(R.id.coupon_exchange_list);
		waitFor("the coupon kinds", () -> kinds.getChildCount() == 3);
		// getView with a null convertView builds a fresh row for position 0; passing that row back
		// for position 2 rebinds it as ListView recycling would, so the click must follow the kind
		// now bound.
		View row = kinds.getAdapter().getView(0, null, kinds);	// kind 1, on offer
		kinds.getAdapter().getView(2, row, kinds);	// kind 3, not on offer, in the same row
		row.findViewById(R.id.item_exchange).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
