/*
 * Tests the logged-in member's bank card list: listing, adding through
 * BankCardNumRegisterActivity, and unbinding by long press after a confirm dialog. numbers() reads
 * the list once its adapter is set and joins the card numbers in row order, so a single string
 * comparison checks both content and order. The last test makes the server's list operation throw,
 * to check which card an unbind removes after a failed reload.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsCardManaActivityTest extends AppTestSupport {

	@Before
	public void loggedInAsZhangsan() {
		logIn();
	}

	/** The card numbers the list shows, once it has loaded. */
	static String numbers(GoodsCardManaActivity cards) {
		ListView list = (ListView) cards.findViewById(R.id.listview_card_mana_list);
		waitFor("the card list", () -> list.getAdapter() != null);
		StringBuilder numbers = new StringBuilder();
		// Numbers are joined by commas with no trailing one; an empty adapter gives "".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			numbers.append(i == 0 ? "" : ",").append(text(list, i, R.id.textview_banklist_num));
		}
		return numbers.toString();
	}

	@Test
	public void aCardAddedShowsInTheListWithTheMembersName() {
		GoodsCardManaActivity cards = Robolectric.buildActivity(GoodsCardManaActivity.class).setup().get();
		assertEquals("6222020200112233445,6227000011223344556", numbers(cards));
		cards.findViewById(R.id.button_cardmana_add).performClick();
		// The list screen finishes when it opens the add screen, so the Intent started after the
		// add is for a new list screen.
		assertTrue(cards.isFinishing());
		BankCardNumRegisterActivity add = open(BankCardNumRegisterActivity.class, nextStarted(BankCardNumRegisterActivity.class));
		add.findViewById(R.id.btn_bank_register_ok).performClick();
		// The empty form is refused; all three fields below have to be filled.
		assertEquals("请填写完整项！！！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_bank_register_cardnum)).setText("6217000099998888777");
		((EditText) add.findViewById(R.id.edit_bank_register_cardName)).setText("中国银行");
		((EditText) add.findViewById(R.id.edit_bank_register_cardAddress)).setText("济南市山大路支行");
		add.findViewById(R.id.btn_bank_register_ok).performClick();
		// A successful add starts a fresh list screen and finishes the add screen.
		Intent again = nextStarted(GoodsCardManaActivity.class);
		assertEquals("添加银行卡成功！！！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		GoodsCardManaActivity list = open(GoodsCardManaActivity.class, again);
		assertEquals("6222020200112233445,6227000011223344556,6217000099998888777", numbers(list));
		ListView view = (ListView) list.findViewById(R.id.listview_card_mana_list);
		// The new third row, index 2, carries the member's name, zhangsan.
		assertEquals("zhangsan", text(view, 2, R.id.textview_person_name));
	}

	@Test
	public void aLongPressAsksThenTheUnboundCardIsGone() {
		GoodsCardManaActivity cards = Robolectric.buildActivity(GoodsCardManaActivity.class).setup().get();
		numbers(cards);
		ListView list = (ListView) cards.findViewById(R.id.listview_card_mana_list);
		// The long-click listener is called directly with a null view; only the position, 0,
		// matters here.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("将要解除此卡号的绑定？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Position 0 is the first card, so the card left is 6227000011223344556.
		waitFor("the list again", () -> list.getAdapter().getCount() == 1);
		assertEquals("解除卡号成功。。。", ShadowToast.getTextOfLatestToast());
		assertEquals("6227000011223344556", numbers(cards));
	}

	@Test
	public void afterAFailedReloadTheCardPressedIsTheOneUnbound() throws Exception {
		GoodsCardManaActivity cards = Robolectric.buildActivity(GoodsCardManaActivity.class).setup().get();
		numbers(cards);
		// From here on every card-list fetch throws, including the reload that follows the first
		// unbind.
		server.operation("GetMyBankCardList", params -> {
			throw new Exception("no list");
		});
		ListView list = (ListView) cards.findViewById(R.id.listview_card_mana_list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("获取卡号列表失败。。。");
		// Position 1 is pressed on the list that the failed reload left on screen, and the server
		// must lose the record with CartID 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JSONArray all = server.data.table("bankcards");
		// all is the live server table, so its length is polled until the removal lands.
		waitFor("the second card to go", () -> all.length() == 1);
		assertNull(server.data.find("bankcards", "CartID", 2));
	}
}
