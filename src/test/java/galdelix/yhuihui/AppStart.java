package galdelix.yhuihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: runs the app from its launcher under Robolectric with
 * the server stand-in, follows its own flow, prints what each screen shows and saves a picture of
 * each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTestSupport {

	@Test
	public void start() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(start);
		Intent loading = nextStarted(LoadingActivity.class);
		Activity covers = open(LoadingActivity.class, loading);
		pause(1000);
		show(covers);
		Intent main = nextStarted(MainTabActivity.class);
		try {
			show(open(MainTabActivity.class, main));
		} catch (RuntimeException e) {
			// Robolectric at SDK 35 does not start a TabActivity's tab contents
			System.out.println("MainTabActivity: its tabs are not started under Robolectric (" + e + ")");
		}
		// each tab's screen, started directly: Robolectric does not start a TabActivity's contents
		List<Class<? extends Activity>> tabs = Arrays.asList(MainActivity.class, MianListActivityTotal.class,
				DisPlay2DCodeActivity.class, UserCountActivity.class, GoodsMoreInfoActivity.class);
		for (Class<? extends Activity> tab : tabs) {
			Activity screen = open(tab, new Intent(RuntimeEnvironment.getApplication(), tab));
			pause(1500);
			show(screen);
		}
	}

	/** Lets the worker threads answer, idling the main looper. */
	static void pause(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor("the screen", () -> System.currentTimeMillis() > end);
	}

	/** Prints the texts of a screen and saves its picture as target/screens/<name>.png. */
	static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name);
		print(root, "  ");
		int width = 720, height = 1280;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
