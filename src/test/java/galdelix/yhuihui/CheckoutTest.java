/*
 * Drives the member-card checkout through the real screens against the server field inherited from
 * AppTestSupport: goods detail, cart, card number entry, order screen and pay password. It then
 * checks server.data and the purchase records. logIn() runs before each test, and the order and
 * pay helpers chain the card, order and password screens so that the tests vary only the card and
 * the password. A refusal is checked both by its toast and by the server rows it leaves unchanged.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The merchant's checkout by member card, from a goods item's detail to the pay password. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestSupport {

	@Before
	public void login() {
		logIn();
	}

	@Test
	public void aCardPaymentWithThePayPasswordPaysTheOrderAndShowsInTheRecords() throws Exception {
		// goods 1 of merchant 101, as GoodsManageActivity opens its detail
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", 1).putExtra("ids", 101))
				.setup().get();
		waitForName(detail, "双人套餐");
		// The detail must have loaded goods 1 before its pay button is pressed, which is why the
		// name is awaited first; the cart below is handled the same way.
		detail.findViewById(R.id.button_pay_kahao).performClick();
		Intent cartIntent = nextStarted(GoodsPayBackActivity.class);
		// The merchant id passes unchanged from the detail's "ids" extra to the cart.
		assertEquals(101, cartIntent.getIntExtra("ids", 0));
		GoodsPayBackActivity cart = open(GoodsPayBackActivity.class, cartIntent);
		waitForName(cart, "双人套餐");
		cart.findViewById(R.id.button_pay_kahao).performClick();

		GoodsInputPassWordActivity password = order(nextStarted(InputNumActivity.class), "8800000001");
		// The toast is the only direct sign of success, so the stored points and the purchase
		// records are checked afterwards.
		assertEquals("消费成功！", pay(password, "888888"));
		nextStarted(MainTabActivity.class);
		// 4940 is the expected Integral of member 1 once the 60 points of 双人套餐 are charged; the
		// server keeps it as a string.
		assertEquals("4940", server.data.find("members", "UserID", 1).getString("Integral"));

		ListView purchases = Robolectric.buildActivity(RecordScheduleActivity.class).setup().get()
				.findViewById(R.id.listview_schedule_listview);
		// The regex drops the row's leading number and its 消费时间 date and time, keeping the token
		// in between, so "7 消费积分:60.0 消费时间:D T  消费地点:泉城面馆1号店 已支付" becomes the expected text; " +"
		// takes any run of spaces.
		assertEquals("消费积分:60.0 消费地点:泉城面馆1号店 已支付", RecordsTest.firstRow(purchases)
				.replaceAll("^\\d+ (\\S+) 消费时间:\\S+ \\S+ +", "$1 "));
	}

	@Test
	public void anUnknownCardAWrongPayPasswordAndTooFewPointsAreRefused() throws Exception {
		// The same Intent serves both the unknown card and the order for card 8800000003, since
		// order() opens InputNumActivity again from it.
		Intent input = new Intent(RuntimeEnvironment.getApplication(), InputNumActivity.class)
				.putExtra("data", 1).putExtra("datas", 101);
		InputNumActivity unknown = open(InputNumActivity.class, input);
		((EditText) unknown.findViewById(R.id.edittext_inputnum_num)).setText("8899999999");
		unknown.findViewById(R.id.button_inputnum_submit).performClick();
		waitForToast("此卡号用户不存在！");

		// wangwu has 30 points, the goods costs 60
		GoodsInputPassWordActivity password = order(input, "8800000003");
		// The wrong password is refused first; 222222 then passes the password check, but 30
		// points fall short of the 60 needed.
		assertEquals("支付密码错误！", pay(password, "123456"));
		assertEquals("您的积分不足，暂不能消费！", pay(password, "222222"));
		JSONObject member = server.data.find("members", "UserID", 3);
		assertEquals("30", member.getString("Integral"));
		// The order that order() created stays unpaid after both refusals.
		assertFalse(server.data.find("orders", "PeopleId", 3).getBoolean("IsPay"));
	}

	@Test
	public void theCartsShelfButtonsReportAFailureAsAFailure() throws Exception {
		GoodsPayBackActivity cart = open(GoodsPayBackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsPayBackActivity.class).putExtra("id", 1).putExtra("ids", 101));
		waitForName(cart, "双人套餐");
		Button on = cart.findViewById(R.id.btn_goodsdetail_pullon);
		Button off = cart.findViewById(R.id.btn_goodsdetail_pulloff);
		// on sale, and gone from the server when 下架 is pressed: still on sale
		server.data.find("goods", "GoodsId", 1).put("GoodsId", 901);
		off.performClick();
		waitForToast("下架失败！！！");
		// After the failure the buttons keep the on-sale state: 上架 disabled, 下架 enabled.
		assertFalse(on.isEnabled());
		assertTrue(off.isEnabled());

		GoodsPayBackActivity unknown = open(GoodsPayBackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsPayBackActivity.class).putExtra("id", 999).putExtra("ids", 101));
		// Goods 999 never loads, so 上架 is pressed on an empty cart and must fail as well.
		unknown.findViewById(R.id.btn_goodsdetail_pullon).performClick();
		waitForToast("上架 失败！！！");
	}

	@Test
	public void theOrderScreenClosesItsLoadingDialogWhetherTheGoodsLoadOrNot() {
		GoodsPayKaActivity payKa = open(GoodsPayKaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GoodsPayKaActivity.class).putExtra("data", 1).putExtra("datas", 101));
		waitForName(payKa, "双人套餐");
		// Once the goods have loaded, the latest dialog, the loading one, is already closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		open(GoodsPayKaActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsPayKaActivity.class)
				.putExtra("data", 999).putExtra("datas", 101));
		// For goods 999 the load fails, so the test waits for the close instead of asserting it at
		// once.
		waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Reads the card on InputNumActivity and submits the order on GoodsPayKaActivity. */
	private static GoodsInputPassWordActivity order(Intent input, String card) {
		InputNumActivity cardScreen = open(InputNumActivity.class, input);
		((EditText) cardScreen.findViewById(R.id.edittext_inputnum_num)).setText(card);
		cardScreen.findViewById(R.id.button_inputnum_submit).performClick();
		GoodsPayKaActivity payKa = open(GoodsPayKaActivity.class, nextStarted(GoodsPayKaActivity.class));
		waitForName(payKa, "双人套餐");
		payKa.findViewById(R.id.btn_goodspay_submit).performClick();
		Intent password = nextStarted(GoodsInputPassWordActivity.class);
		// The toast is read after nextStarted, so both the new order and the opening of the
		// password screen are confirmed before any password is typed.
		assertEquals("生成订单成功！", ShadowToast.getTextOfLatestToast());
		return open(GoodsInputPassWordActivity.class, password);
	}

	/** Types the pay password, confirms and returns the toast it gives. */
	private static String pay(GoodsInputPassWordActivity screen, String password) {
		// Clearing the toasts makes the wait below stop only on this attempt's answer and not on
		// an earlier try's toast, which matters when pay is called twice on one screen.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.edittext_confirmsubmit_password)).setText(password);
		screen.findViewById(R.id.btn_goodsconfirm_pay).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void waitForName(Activity screen, String name) {
		TextView view = screen.findViewById(R.id.textview_goodsdetail_name);
		// The view is looked up once; the condition rereads its text on each poll until it
		// matches.
		waitFor(name, () -> name.equals(view.getText().toString()));
	}
}
