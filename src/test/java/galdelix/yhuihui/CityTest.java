/*
 * Checks how the stored city, kept in the SharedPreferences file "location" under cityname and
 * cityid, moves between ChooseCityActivity, the home, the all-merchants tab and the merchant
 * lists, and how the device position sets it. pick() walks the two-level province and city list.
 * deviceAt() sets a GPS fix on the shadows, and DistrictGeocoder replaces the geocoder in the
 * locating tests so that the device supplies only a district name. logIn() runs before each test
 * and UserInfo is cleared after each one.
 */
package galdelix.yhuihui;

import static galdelix.yhuihui.MerchantListTest.name;
import static galdelix.yhuihui.MerchantListTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import galdelix.yhuihui.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class CityTest extends AppTestSupport {

	/** The device's geocoder: it names the district only, the server names the city. */
	@Implements(Geocoder.class)
	public static class DistrictGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("某区");
			return Collections.singletonList(address);
		}
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the tests read and seed the same file that the app uses, and
	 * both values are stored as strings.
	 */
	private final SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("location", 0);

	@Before
	public void loggedIn() {
		// the login popup is not what these tests are about
		logIn();
	}

	@After
	public void loggedOut() {
		// UserInfo's fields are static, so they are reset here to keep the logged-in state from
		// reaching the next test.
		UserInfo.LOGINSTATE = -1;
		UserInfo.userid = 0;
	}

	/** Picks a province, then a city, on the city screen that the Intent opens. */
	private void pick(Intent intent, int province, int city) {
		ChooseCityActivity choose = open(ChooseCityActivity.class, intent);
		ListView list = choose.findViewById(R.id.listview_selectprovience_list);
		// The first level lists two provinces; the same ListView then receives a CityAdapter,
		// which is what the second wait detects.
		waitFor("the provinces", () -> list.getCount() == 2);
		list.performItemClick(null, province, 0);
		waitFor("the cities", () -> list.getAdapter() instanceof galdelix.yhuihui.adapter.CityAdapter);
		list.performItemClick(null, city, 0);
		// Picking a city must close the chooser.
		assertEquals(true, choose.isFinishing());
	}

	@Test
	public void theCityPickedOnTheHomeIsTheOneTheClassListAsksFor() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		TextView city = home.get().findViewById(R.id.textview_main_location);
		ViewGroup row = home.get().findViewById(R.id.main_imageview_01);
		// The class row has to be built before a class button can be pressed further down.
		waitFor("the classes", () -> row.getChildCount() == 4);
		city.performClick();
		// Province 0, city 1 is 青岛市, which is stored with id "2".
		pick(nextStarted(ChooseCityActivity.class), 0, 1);
		assertEquals("青岛市", location.getString("cityname", null));
		assertEquals("2", location.getString("cityid", null));
		// The home shows the new city only after a pause and resume, as happens when the chooser
		// closes over it.
		home.pause().resume();
		assertEquals("青岛市", city.getText().toString());

		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		Intent intent = nextStarted(MianListActivity.class);
		// The class button passes the stored city id, 2, as CityId.
		assertEquals(2, intent.getIntExtra("CityId", 0));
		ListView list = open(MianListActivity.class, intent).findViewById(R.id.listview_love);
		waitFor("the merchants", () -> list.getAdapter() != null);
		assertEquals(1, list.getCount());
		assertEquals("栈桥海鲜馆", name(list, 0));
	}

	@Test
	public void theAllMerchantsTabAsksForTheCityPickedOnItsOwnScreenFromItsFirstPage() throws Exception {
		location.edit().putString("cityname", "济南市").putString("cityid", "1").commit();
		ActivityController<MianListActivityTotal> tab = Robolectric.buildActivity(MianListActivityTotal.class).setup();
		ListView list = tab.get().findViewById(R.id.listview_love);
		waitFor("the merchants", () -> list.getAdapter() != null);
		// The first page shows 20 merchants of Jinan plus one footer row, hence the count minus
		// one.
		assertEquals(20, list.getCount() - 1);
		assertEquals(1, list.getFooterViewsCount());
		scrollToEnd(list);
		// Scrolling to the footer fetches a second page of 20 more, making 40 in all.
		waitFor("the second page", () -> list.getCount() - list.getFooterViewsCount() == 40);

		tab.get().findViewById(R.id.textview_main_location).performClick();
		// Province 1, city 0 is 南京市.
		pick(nextStarted(ChooseCityActivity.class), 1, 0);
		tab.pause().resume();
		assertEquals("南京市", text(tab.get(), R.id.textview_main_location));
		// The list starts again from its first page for the new city: one merchant, not 40 plus
		// Nanjing's.
		waitFor("Nanjing's merchants", () -> list.getCount() == 1);
		assertEquals("夫子庙酒家", name(list, 0));
	}

	/** The device's last known position. */
	private static void deviceAt(double latitude, double longitude, long time) {
		// The permission, the enabled provider and the last known fix are all set on the shadows,
		// so the app reads this position without a real GPS.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(time);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	@Config(shadows = DistrictGeocoder.class)
	public void refreshLocatesTheDeviceAndNamesTheNearestCity() {
		deviceAt(36.10, 120.40, 1);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView city = home.findViewById(R.id.textview_main_location);
		// no city stored yet: the home locates at once
		waitFor("Qingdao", () -> "青岛市".equals(city.getText().toString()));
		// The fix at (36.10, 120.40) resolves to Qingdao, id 2, even though the geocoder names
		// only a district.
		assertEquals("2", location.getString("cityid", null));

		deviceAt(32.0, 118.7, 2);
		// The refresh button locates again from the new fix: (32.0, 118.7) becomes Nanjing, id 4.
		home.findViewById(R.id.imageview_mian_update_city).performClick();
		waitFor("Nanjing", () -> "南京市".equals(city.getText().toString()));
		assertEquals("4", location.getString("cityid", null));
	}

	@Test
	@Config(shadows = DistrictGeocoder.class)
	public void theAllMerchantsTabListsTheCityItLocates() {
		deviceAt(36.10, 120.40, 1);
		MianListActivityTotal tab = Robolectric.buildActivity(MianListActivityTotal.class).setup().get();
		ListView list = tab.findViewById(R.id.listview_love);
		// No city is stored in this test, so the tab locates on its own and lists Qingdao's single
		// merchant.
		waitFor("Qingdao's merchants", () -> list.getCount() == 1);
		assertEquals("栈桥海鲜馆", name(list, 0));
		assertEquals("青岛市", text(tab, R.id.textview_main_location));
	}

	@Test
	@Config(shadows = DistrictGeocoder.class)
	public void refreshLocatesWhileTheLoginPopupIsOpen() {
		UserInfo.userid = 0; // nobody logged in: the home opens the login popup
		location.edit().putString("cityname", "济南市").putString("cityid", "1").commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The refresh below has to work with this popup open over the home.
		waitFor("the login popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		deviceAt(32.0, 118.7, 2);
		home.findViewById(R.id.imageview_mian_update_city).performClick();
		TextView city = home.findViewById(R.id.textview_main_location);
		waitFor("Nanjing", () -> "南京市".equals(city.getText().toString()));
		assertEquals("4", location.getString("cityid", null));
	}
}
