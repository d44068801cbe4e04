/*
 * Covers the star-grade screens: the grade table opened from the account, moving level points into
 * star credit, paying points for the next star, and withdrawing star credit to a bank card or into
 * points. openGrade waits for two values of the table, so each test starts with the member loaded.
 * zhangsan() returns the member's row in the server data; tests both change it to set points and
 * read it back to check what the screens wrote. Failure tests stop ShopServer after a screen has
 * loaded, so the load succeeds but the button's request gets no answer.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StarGradeTest extends PointsSupport {

	private UserGradeActivity openGrade() {
		openAccount().findViewById(R.id.view_gradestar).performClick();
		UserGradeActivity grade = open(UserGradeActivity.class, nextStarted(UserGradeActivity.class));
		// F3 and tvusedgrade are filled by the member load; waiting on both keeps later assertions
		// from reading blank fields.
		waitFor("the star table", () -> text(grade, R.id.F3).equals("80") && text(grade, R.id.tvusedgrade).equals("100"));
		return grade;
	}

	private JSONObject zhangsan() throws Exception {
		// The tests rely on getting the stored row, since they put values into it before the
		// screens read them.
		return server.data.find("members", "UserName", "zhangsan");
	}

	@Test
	public void gradeShowsTheStarCreditAndAppliesForTheNextStar() throws Exception {
		UserGradeActivity grade = openGrade();
		assertEquals("800", text(grade, R.id.tvtotalmoney));
		assertEquals("200", text(grade, R.id.A1));

		grade.findViewById(R.id.Btn_Accept).performClick();
		waitForToast("申请成功!");
		waitFor("the points less the upgrade", () -> text(grade, R.id.tvIntegrals).startsWith("积分: 2000"));
		assertEquals(2, zhangsan().getInt("StarGrade"));

		grade.findViewById(R.id.tvIntegrals).performClick();
		nextStarted(UserIntegralsActivity.class);
		grade.findViewById(R.id.btn_FetchMoney).performClick();
		// The withdrawal screen gets 700 as its bonus extra, which is the shown total of 800 less
		// the 100 used.
		assertEquals("700", nextStarted(GoodsGetStarActivity.class).getStringExtra("bonus"));
	}

	@Test
	public void integralsMoveTheLevelPointsIntoTheStarCredit() throws Exception {
		openGrade().findViewById(R.id.tvIntegrals).performClick();
		UserIntegralsActivity integrals = open(UserIntegralsActivity.class, nextStarted(UserIntegralsActivity.class));
		waitFor("the levels", () -> text(integrals, R.id.edittext_userintegrals_integralT).equals("650.0"));
		assertEquals("【zhangsan】您好，  您为1星级会员", text(integrals, R.id.edittext_userstar_grade));

		// at star 1 each level moves up to its 一星 amount: 200 + 150 + 100 + 50
		integrals.findViewById(R.id.btn_userintegrals_summit_get).performClick();
		waitForToast("申请提现成功!");
		// The moves add up to 500, so 650 leaves 150.
		waitFor("what is left", () -> text(integrals, R.id.edittext_userintegrals_integralT).equals("150.0"));
		assertEquals("100", text(integrals, R.id.edittext_userintegrals_integralA));
		// The star credit rises from 800 by the 500 moved.
		assertEquals("1300", zhangsan().getString("UserStar"));
	}

	@Test
	public void upgradeNeedsThePointsOfTheNextStar() throws Exception {
		// 2999 points are one short of the upgrade, so it is refused and the grade stays 1; 3000
		// then pays for it exactly, leaving 0 points.
		zhangsan().put("Integral", "2999");
		openGrade().findViewById(R.id.tvIntegrals).performClick();
		UserIntegralsActivity integrals = open(UserIntegralsActivity.class, nextStarted(UserIntegralsActivity.class));
		waitFor("the levels", () -> text(integrals, R.id.Btn_Accept).equals("升级为2星级"));
		integrals.findViewById(R.id.Btn_Accept).performClick();
		waitForToast("账户积分不足，请保证账户内金额足量!");
		assertEquals(1, zhangsan().getInt("StarGrade"));

		zhangsan().put("Integral", "3000");
		integrals.findViewById(R.id.Btn_Accept).performClick();
		waitForToast("星级升级成功");
		waitFor("the new star and points", () -> text(integrals, R.id.Btn_Accept).equals("升级为3星级")
				&& text(integrals, R.id.edittext_user_Integral).equals("您的积分为:0个"));
	}

	@Test
	public void withNoAnswerTheIntegralsButtonsFailAndWithNoDataDoNothing() {
		openGrade().findViewById(R.id.tvIntegrals).performClick();
		Intent intent = nextStarted(UserIntegralsActivity.class);
		UserIntegralsActivity integrals = open(UserIntegralsActivity.class, intent);
		waitFor("the levels", () -> text(integrals, R.id.Btn_Accept).equals("升级为2星级"));
		// The server stops only after the levels load, so only the two button requests go
		// unanswered.
		ShopServer.stop();
		integrals.findViewById(R.id.btn_userintegrals_summit_get).performClick();
		waitForToast("申请提现失败，请联系管理员!");
		integrals.findViewById(R.id.Btn_Accept).performClick();
		waitForToast("星级升级失败");

		// A second screen opened from the same intent loads with the server down and holds no
		// member data; its buttons then show no dialog and raise no toast, so the latest toast is
		// still the earlier failure.
		UserIntegralsActivity empty = open(UserIntegralsActivity.class, intent);
		waitFor("the member's failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
		empty.findViewById(R.id.btn_userintegrals_summit_get).performClick();
		empty.findViewById(R.id.Btn_Accept).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("星级升级失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStarWithdrawalWithNoAnswerClosesTheDialogAndSaysItFailed() {
		openGrade().findViewById(R.id.btn_FetchMoney).performClick();
		GoodsGetStarActivity star = open(GoodsGetStarActivity.class, nextStarted(GoodsGetStarActivity.class));
		waitForToast("获取奖金兑换准则成功");
		waitFor("the cards", () -> text(star, R.id.textview_getbonus_cardview).startsWith("工商银行"));
		ShopServer.stop();
		type(star, R.id.edittext_getbonus_money, "200");
		type(star, R.id.edittext_getbonus_password, "888888");
		star.findViewById(R.id.btn_getbonus_summit_get).performClick();
		waitForToast("提现失败！！！");
		// On failure the progress dialog is closed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void starCreditGoesToACardAndIntoPoints() throws Exception {
		openGrade().findViewById(R.id.btn_FetchMoney).performClick();
		GoodsGetStarActivity star = open(GoodsGetStarActivity.class, nextStarted(GoodsGetStarActivity.class));
		assertEquals("700.0", text(star, R.id.bouns_now));
		waitFor("the cards", () -> text(star, R.id.textview_getbonus_cardview).equals("工商银行(6222020200112233445)"));

		star.findViewById(R.id.textview_getbonus_cardview).performClick();
		ListView cards = (ListView) star.findViewById(R.id.listview_getbonus_bank_list);
		waitFor("the card list", () -> cards.getChildCount() == 2);
		// Position 1 picks the second card, and the card view then shows that card.
		cards.performItemClick(cards.getChildAt(1), 1, 1);
		assertEquals("建设银行(6227000011223344556)", text(star, R.id.textview_getbonus_cardview));
		type(star, R.id.edittext_getbonus_money, "200");
		type(star, R.id.edittext_getbonus_password, "888888");
		star.findViewById(R.id.btn_getbonus_summit_get).performClick();
		waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn) != null);
		// The withdrawal row must name the chosen card, not the first one that was shown.
		JSONObject withdrawal = lastWithdrawal();
		assertEquals("6227000011223344556", withdrawal.getString("CardNumber"));
		assertEquals("200", withdrawal.getString("Money"));

		// The done dialog is dismissed first. The points button then turns 100 of credit into
		// points: 5000 becomes 5100, and UsedGrade becomes 400, the earlier 100 plus the 200
		// withdrawn and this 100.
		ShadowDialog.getLatestDialog().dismiss();
		type(star, R.id.edittext_getbonus_money, "100");
		star.findViewById(R.id.btn_getIntegral_summit_get).performClick();
		JSONObject zhangsan = zhangsan();
		// zhangsan is the stored row, so the wait sees the server's update without reading it
		// again.
		waitFor("the points", () -> zhangsan.optString("Integral").equals("5100"));
		assertEquals("400", zhangsan.getString("UsedGrade"));
		assertEquals(withdrawal.getInt("GetMoneyId"), lastWithdrawal().getInt("GetMoneyId"));	// no card, no withdrawal
	}
}
