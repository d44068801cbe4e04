package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** Runs each test against a fresh server stand-in and waits for the app's worker threads. */
public abstract class AppTestSupport {

	protected ShopServer server;

	private Set<Thread> threadsBefore;

	@Before
	public void startServer() throws Exception {
		threadsBefore = Thread.getAllStackTraces().keySet();
		server = ShopServer.start();
	}

	/** Lets the screens' workers answer within this test, so that no answer reaches the next one. */
	@After
	public void stopServer() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		ShopServer.stop();
	}

	/** Idles the main looper until the condition holds, as the screens answer through Handlers. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start an activity, checks its class and returns its Intent. */
	public static Intent nextStarted(Class<? extends Activity> expected) {
		final Intent[] started = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", () -> {
			started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return started[0] != null;
		});
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Builds the activity that the Intent names, as the system would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
