/*
 * Checks the member QR screen. Logged in as user 2, it shows the card number, the grade and a
 * generated bitmap under the title passed as an extra. Logged out, it falls back to its default
 * title, a login prompt and no bitmap, and the prompt opens LoginActivity.
 */
package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galdelix.yhuihui.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class DisPlay2DCodeActivityTest extends AppTestSupport {

	@Test
	public void theMembersCodeShowsUnderTheGivenTitleAndLoggedOutItOffersTheLogin() {
		UserInfo.LOGINSTATE = 1;
		UserInfo.userid = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisPlay2DCodeActivity.class).putExtra("title", "商品扫描");
		DisPlay2DCodeActivity code = Robolectric.buildActivity(DisPlay2DCodeActivity.class, intent).setup().get();
		// The member's data arrives after setup, so the number is awaited before the other views
		// are read.
		waitFor("the member", () -> text(code, R.id.textview_mycount_no).equals("NO:8800000002"));
		assertEquals("商品扫描", text(code, R.id.textview_center_title));
		assertEquals("金卡会员", text(code, R.id.textview_mycount_grade));
		ImageView qr = (ImageView) code.findViewById(R.id.imageview_mycount_erweima);
		assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

		UserInfo.LOGINSTATE = -1;
		// This Intent carries no title extra, so the title is the screen's own default.
		DisPlay2DCodeActivity out = Robolectric.buildActivity(DisPlay2DCodeActivity.class).setup().get();
		assertEquals("我的二维码", text(out, R.id.textview_center_title));
		assertEquals("你还没有登录，点此登录", text(out, R.id.textview_mycount_no));
		// The ImageView still holds a BitmapDrawable, but it has no bitmap.
		assertNull(((BitmapDrawable) ((ImageView) out.findViewById(R.id.imageview_mycount_erweima)).getDrawable()).getBitmap());
		out.findViewById(R.id.textview_mycount_no).performClick();
		nextStarted(LoginActivity.class);
	}
}
