/*
 * Has no layout of its own. It reads the latitude and longitude extras, builds a geo: URI with the
 * point as both the position and the query, and hands it to whatever app handles ACTION_VIEW. It
 * then finishes in every case.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 商家位置：把商家的经纬度（geo: 地址）交给设备上的地图应用，然后关闭
 */
public class PathMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String lontitude = getIntent().getStringExtra("lontitude"); // 经度
		String latitude = getIntent().getStringExtra("latitude"); // 纬度
		// If either extra is missing, the map launch is skipped entirely.
		if (lontitude == null || latitude == null) {
			Toast.makeText(this, "没有商家位置！", Toast.LENGTH_SHORT).show();
		} else {
			Uri uri = Uri.parse("geo:" + latitude + "," + lontitude + "?q="
					+ latitude + "," + lontitude);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有可用的地图应用！", Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}
}
