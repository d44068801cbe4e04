/*
 * Each test logs in first. `chooser` then opens the account screen, waits for its card number, and
 * follows the recharge row to the payment chooser. `submit` types an amount, clicks a button and
 * waits for either a toast or a started activity. Bad amounts are refused by toast. A valid Alipay
 * amount starts the billing screen, which reports unpaid. A WeChat order is shown and then listed
 * in the recharge records.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.payk.pay.main.PayZfbMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharge from UserCountActivity's recharge row: Alipay (the billing stand-in) and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTestSupport {

	@Before
	public void login() {
		logIn();
	}

	@Test
	public void alipayRefusesAnEmptyOrZeroAmountAndAnswersUnpaid() {
		chooser().findViewById(R.id.btn_alipay_pay).performClick();
		MyPayActivity pay = open(MyPayActivity.class, nextStarted(MyPayActivity.class));
		// Both an empty amount and zero are refused with different toasts.
		assertEquals("请输入您的要充值的金额！", submit(pay, "", R.id.button_inputpaynum_submit));
		assertEquals("输入错误请重新输入！", submit(pay, "0", R.id.button_inputpaynum_submit));
		// A valid amount gives no toast; `submit` returns once the billing activity is pending.
		submit(pay, "50", R.id.button_inputpaynum_submit);

		Intent billing = nextStarted(PayZfbMainActivity.class);
		// The amount travels as the string extra "integers".
		assertEquals("50", billing.getStringExtra("integers"));
		PayZfbMainActivity alipay = open(PayZfbMainActivity.class, billing);
		// The billing screen shows the amount unpaid and ends with `RESULT_CANCELED`.
		assertTrue(RecordsTest.texts(alipay.getWindow().getDecorView()).contains("金额：50 支付结果：未支付"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
	}

	@Test
	public void aWeChatOrderIsRecordedUnpaidAndShowsInTheRechargeRecords() throws Exception {
		chooser().findViewById(R.id.btn_weixin_pay).performClick();
		MyPayWXActivity pay = open(MyPayWXActivity.class, nextStarted(MyPayWXActivity.class));
		assertEquals("订单已提交！", submit(pay, "30", R.id.button_inputpayorder_submit));
		String shown = text(pay, R.id.textview_shownum_num);
		// Cuts the trade number from between its label and the first newline; for "订单号:X\n…" it
		// gives X. The whole string is then checked against it.
		String tradeNo = shown.substring("订单号:".length(), shown.indexOf('\n'));
		assertEquals("订单号:" + tradeNo + "\n充值金额:30\n状态:未支付", shown);

		ListView recharges = RecordsTest.openGoodsRecord().findViewById(R.id.listview_record_bill_list);
		// The row itself is the failure message, so a mismatch shows what was listed.
		assertTrue(RecordsTest.firstRow(recharges), RecordsTest.firstRow(recharges)
				.matches(tradeNo + " 充值金额:30 充值时间:\\S+ \\S+  消费类型:充值 未支付"));
	}

	/** chanagepayActivity as UserCountActivity's recharge row opens it. */
	private static Activity chooser() {
		UserCountActivity count = Robolectric.buildActivity(UserCountActivity.class).setup().get();
		TextView card = count.findViewById(R.id.textview_mycount_no);
		// The card text starts with "NO:", so any longer text means the account has loaded.
		waitFor("the account", () -> card.length() > "NO:".length());
		count.findViewById(R.id.view_mycount_recharge).performClick();
		Intent intent = nextStarted(chanagepayActivity.class);
		// The user id is passed on as the string "1".
		assertEquals("1", intent.getStringExtra("ud"));
		return open(chanagepayActivity.class, intent);
	}

	/** Types the amount, clicks the button and returns the toast it gives. */
	private static String submit(Activity pay, String amount, int button) {
		// Reset so an earlier toast cannot end the wait.
		ShadowToast.reset();
		((EditText) pay.findViewById(R.id.edittext_inputnum_num)).setText(amount);
		pay.findViewById(button).performClick();
		// Valid amounts start an activity without a toast; `peek` leaves that intent for
		// `nextStarted` to take.
		waitFor("an answer", () -> ShadowToast.getTextOfLatestToast() != null
				|| shadowOf(pay).peekNextStartedActivity() != null);
		// This is null when only an activity was started.
		return ShadowToast.getTextOfLatestToast();
	}
}
