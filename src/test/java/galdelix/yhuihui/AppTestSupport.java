package galdelix.yhuihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import galdelix.yhuihui.model.UserInfo;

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

	/** zhangsan logged in, where the login itself is not what the test is about. */
	protected static void logIn() {
		UserInfo.LOGINSTATE = 1;
		UserInfo.userid = 1;
		UserInfo.username = "zhangsan";
	}

	/** The text a TextView (an EditText too) shows on the screen, or in a view. */
	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of a view in one row of a list, as the list's adapter draws the row. */
	static String text(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/** Focuses the field and types into it, as a user does. */
	static void type(Activity activity, int id, String text) {
		TextView field = (TextView) activity.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	/** Idles until the latest toast says the text. */
	static void waitForToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** How many TLS connections the app opens to the server while the job runs. */
	static int tlsConnections(Runnable job) {
		SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
		AtomicInteger count = new AtomicInteger();
		HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
			@Override
			public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
				count.incrementAndGet();
				return tls.createSocket(socket, host, port, autoClose);
			}

			@Override
			public Socket createSocket(String host, int port) throws IOException {
				count.incrementAndGet();
				return tls.createSocket(host, port);
			}

			@Override
			public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
				count.incrementAndGet();
				return tls.createSocket(host, port, local, localPort);
			}

			@Override
			public Socket createSocket(InetAddress host, int port) throws IOException {
				count.incrementAndGet();
				return tls.createSocket(host, port);
			}

			@Override
			public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
				count.incrementAndGet();
				return tls.createSocket(host, port, local, localPort);
			}

			@Override
			public String[] getDefaultCipherSuites() {
				return tls.getDefaultCipherSuites();
			}

			@Override
			public String[] getSupportedCipherSuites() {
				return tls.getSupportedCipherSuites();
			}
		});
		try {
			job.run();
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(tls);
		}
		return count.get();
	}
}
