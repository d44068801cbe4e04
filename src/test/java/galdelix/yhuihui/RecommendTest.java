/*
 * From the account screen's bonus detail, opens the list of referrals, checks the single
 * referral's rank and name, then taps it. Tapping opens the detail of what that referral's
 * purchases earned, with two rows of amounts.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends PointsSupport {

	@Test
	public void aReferralOpensWhatItsPurchasesEarned() {
		openAccount().findViewById(R.id.textview_mycount_bonusdetail).performClick();
		RecommendNameActivity names = open(RecommendNameActivity.class, nextStarted(RecommendNameActivity.class));
		ListView referrals = (ListView) names.findViewById(R.id.listview_recomm_name);
		// `getChildCount` counts laid-out rows, so this waits until the referral list has loaded
		// and been drawn.
		waitFor("the referrals", () -> referrals.getChildCount() == 1);
		assertEquals("一级会员", text(referrals.getChildAt(0), R.id.recomm_rank));
		assertEquals("wangwu", text(referrals.getChildAt(0), R.id.recomm_name));

		referrals.performItemClick(referrals.getChildAt(0), 0, 0);
		RecommendDetailActivity detail = open(RecommendDetailActivity.class, nextStarted(RecommendDetailActivity.class));
		ListView rows = (ListView) detail.findViewById(R.id.recommend_detail);
		waitFor("the deductions", () -> rows.getChildCount() == 2);
		// The first row's purchase amount and the second row's deduction are checked.
		assertEquals("800", text(rows.getChildAt(0), R.id.recomm_detail_consume));
		assertEquals("40", text(rows.getChildAt(1), R.id.recomm_detail_deduction));
	}
}
