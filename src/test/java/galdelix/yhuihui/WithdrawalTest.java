/*
 * Tests withdrawals started from the account's withdraw row: points to cash on
 * GoodsGetMoneyActivity and bonus to cash on GoodsGetBonusActivity. openWithdrawal clicks the row,
 * picks choice 0 or 1 in the dialog and opens the started screen. waitForDone waits for the done
 * dialog, which differs from the progress dialog by having a dialog_btn view. The tests check the
 * converted amount shown before submit, the withdrawal row and member fields written on the
 * server, each refusal's toast with nothing recorded, and that an unanswered request closes the
 * dialog and reports failure.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest extends PointsSupport {

	/** The account's withdraw row, then 积分提现 (0) or 奖金提现 (1). */
	private <T extends Activity> T openWithdrawal(Class<T> type, int choice) {
		openAccount().findViewById(R.id.view_getmoney).performClick();
		choose(choice);
		// The wait on the dialog's pick lies inside choose, and nextStarted takes the screen that
		// pick started.
		return open(type, nextStarted(type));
	}

	private static void waitForDone() {
		waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn) != null);
	}

	@Test
	public void pointsToCashTakesThePointsAndIsRecorded() throws Exception {
		GoodsGetMoneyActivity money = openWithdrawal(GoodsGetMoneyActivity.class, 0);
		waitForToast("获取兑换准则成功");
		waitFor("the card", () -> text(money, R.id.textview_getmoney_cardview).equals("工商银行(6222020200112233445)"));
		type(money, R.id.edittext_getmoney_password, "888888");
		type(money, R.id.edittext_getmoney_money, "250");	// still in the points field at submit
		money.findViewById(R.id.btn_getmoney_summit_get).performClick();
		assertEquals("100.0", text(money, R.id.view_getmoney_bank_money_switch));	// grade 2 at 0.4
		waitForDone();
		JSONObject withdrawal = lastWithdrawal();
		// The row records both the 250 points given and the 100 paid for them.
		assertEquals("250", withdrawal.getString("Integral"));
		assertEquals("100", withdrawal.getString("Money"));

		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.dialog_btn).performClick();
		// Clicking the done dialog's button closes the screen.
		waitFor("the screen to close", money::isFinishing);
		backToAccount();
		// 5000 less the 250 withdrawn leaves 4750.
		waitFor("the points left", () -> text(account.get(), R.id.textview_mycount_crid).equals("积分: 4750"));
	}

	@Test
	public void eachRefusalSaysWhy() throws Exception {
		// The row count is taken first, so the last check shows that no refusal added a
		// withdrawal.
		int withdrawals = server.data.table("withdrawals").length();
		GoodsGetMoneyActivity money = openWithdrawal(GoodsGetMoneyActivity.class, 0);
		waitForToast("获取兑换准则成功");	// before the refusals' toasts, not after one of them
		waitFor("the card", () -> text(money, R.id.textview_getmoney_cardview).startsWith("工商银行"));
		type(money, R.id.edittext_getmoney_money, "250");
		type(money, R.id.edittext_getmoney_password, "123456");
		money.findViewById(R.id.btn_getmoney_summit_get).performClick();
		// The wrong pay password is tried with a valid amount, so the password alone is refused.
		waitForToast("支付密码失败，请重试");

		type(money, R.id.edittext_getmoney_password, "888888");
		// 5001 is one point more than the member's 5000.
		type(money, R.id.edittext_getmoney_money, "5001");
		money.findViewById(R.id.btn_getmoney_summit_get).performClick();
		waitForToast("你的积分不足。。。");

		type(money, R.id.edittext_getmoney_money, "200");
		money.findViewById(R.id.btn_getmoney_summit_get).performClick();
		// 200 points at the 0.4 rate come to 80, below the 100 minimum.
		waitForToast("金额需满100元，才能提现。");
		assertEquals("5000", server.data.find("members", "UserID", 1).getString("Integral"));
		assertEquals(withdrawals, server.data.table("withdrawals").length());
	}

	@Test
	public void aWithdrawalWithNoAnswerClosesTheDialogAndSaysItFailed() {
		GoodsGetMoneyActivity money = openWithdrawal(GoodsGetMoneyActivity.class, 0);
		waitForToast("获取兑换准则成功");
		waitFor("the card", () -> text(money, R.id.textview_getmoney_cardview).startsWith("工商银行"));
		// Both screens load before the server stops, so only their submits go unanswered.
		account.get().findViewById(R.id.view_getmoney).performClick();
		choose(1);
		GoodsGetBonusActivity bonus = open(GoodsGetBonusActivity.class, nextStarted(GoodsGetBonusActivity.class));
		waitForToast("获取奖金兑换准则成功");
		waitFor("the card", () -> text(bonus, R.id.textview_getbonus_cardview).startsWith("工商银行"));
		ShopServer.stop();

		type(money, R.id.edittext_getmoney_money, "250");
		type(money, R.id.edittext_getmoney_password, "888888");
		money.findViewById(R.id.btn_getmoney_summit_get).performClick();
		waitForToast("提现失败！！！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The reset makes the second wait need the bonus screen's own failure toast, not the one
		// left by the points screen.
		ShadowToast.reset();
		type(bonus, R.id.edittext_getbonus_money, "120");
		type(bonus, R.id.edittext_getbonus_password, "888888");
		bonus.findViewById(R.id.btn_getbonus_summit_get).performClick();
		waitForToast("提现失败！！！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bonusToCashTakesTheBonus() throws Exception {
		GoodsGetBonusActivity bonus = openWithdrawal(GoodsGetBonusActivity.class, 1);
		assertEquals("150.0", text(bonus, R.id.bouns_now));	// 200 less 50 used
		waitForToast("获取奖金兑换准则成功");
		waitFor("the card", () -> text(bonus, R.id.textview_getbonus_cardview).startsWith("工商银行"));
		bonus.findViewById(R.id.textview_getbonus_cardview).performClick();
		ListView cards = (ListView) bonus.findViewById(R.id.listview_getbonus_bank_list);
		waitFor("the card list", () -> cards.getChildCount() == 2);
		// Position 1 picks the second card, which the withdrawal row must then name.
		cards.performItemClick(cards.getChildAt(1), 1, 1);
		type(bonus, R.id.edittext_getbonus_money, "120");
		type(bonus, R.id.edittext_getbonus_password, "888888");
		assertEquals("108.0", text(bonus, R.id.view_getbonus_bank_money_switch));	// at 0.9
		bonus.findViewById(R.id.btn_getbonus_summit_get).performClick();
		waitForDone();
		JSONObject withdrawal = lastWithdrawal();
		assertEquals("6227000011223344556", withdrawal.getString("CardNumber"));
		assertEquals("108", withdrawal.getString("Money"));
		// UsedDeduction goes from 50 to 170 because the 120 withdrawn is counted, not the 108 paid
		// out.
		assertEquals("170", server.data.find("members", "UserID", 1).getString("UsedDeduction"));
	}
}
