/*
 * Opens the merchant detail screen for merchant "101", passed as a string extra, and waits until
 * the asynchronously loaded name is shown. It then checks the shown fields and each tap target in
 * turn. The description row folds and unfolds the WebView. The address row goes through
 * `PathMapActivity`, which passes a geo intent on and finishes. The phone row asks in a dialog
 * before starting a call. The goods row opens `GoodsManageActivity`.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest extends AppTestSupport {

	@Test
	public void theMerchantShowsItselfAndOpensItsMapPhoneAndGoods() {
		DetailDetailActivity screen = open(DetailDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DetailDetailActivity.class).putExtra("userid", "101"));
		// The name is the last thing to be trusted as loaded; every later check assumes the
		// merchant answer has arrived.
		waitFor("the merchant", () -> "泉城面馆1号店".equals(text(screen, R.id.textview_detail_name)));
		assertEquals("济南市历下区泉城路100号", text(screen, R.id.textview_detail_address));
		assertEquals("0531-88000001", text(screen, R.id.textview_detial_phone));
		// Only the total part of the image counter is checked here: three images.
		assertEquals("/3", text(screen, R.id.textview_merdetail_imageallcount));
		// the description: decoded HTML, shown open, folding shut and open again
		WebView description = screen.findViewById(R.id.textview_detail_goodsdis);
		// The description reaches the WebView through `loadDataWithBaseURL`, so the shadow's
		// record of that call shows the decoded HTML text.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("营业时间 10:00-22:00"));
		assertEquals(View.VISIBLE, description.getVisibility());
		// Each click on the row toggles the WebView between `GONE` and `VISIBLE`; two clicks must
		// restore it.
		screen.findViewById(R.id.detail_detail_goodsdis).performClick();
		assertEquals(View.GONE, description.getVisibility());
		screen.findViewById(R.id.detail_detail_goodsdis).performClick();
		assertEquals(View.VISIBLE, description.getVisibility());

		screen.findViewById(R.id.detail_detail_address).performClick();
		// `nextStarted` returns the intent; starting `PathMapActivity` with it makes it start a
		// geo view and finish itself.
		PathMapActivity map = open(PathMapActivity.class, nextStarted(PathMapActivity.class));
		Intent geo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The coordinates appear twice, as the position and as the query.
		assertEquals("geo:36.6512,117.1201?q=36.6512,117.1201", geo.getDataString());
		assertTrue(map.isFinishing());

		screen.findViewById(R.id.detail_detail_phone).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("将要拨打电话", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's click is handled through the main looper, so it must be idled
		// before the call intent exists.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0531-88000001", call.getDataString());

		screen.findViewById(R.id.detail_detail_goods).performClick();
		// The merchant id arrived as the string "101" but is passed on as the int 101.
		assertEquals(101, nextStarted(GoodsManageActivity.class).getIntExtra("userid", 0));
	}
}
