/*
 * A Robolectric base for app tests. Before each test it starts StubServer on the file from
 * dataFile(), routes HTTP through it as a proxy and clears AppShareData.userId. After each test it
 * clears the proxy and stops the server. Helpers drive the main looper until a condition holds,
 * start activities, read the next started intent and collect visible texts.
 */
package tsou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.StubServer;
import tsou.lib.base.AppShareData;

/** Starts the server stand-in for each test and points the app's host at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	/**
	 * Subclasses can override this to serve other data.
	 */
	protected String dataFile() {
		return "appserver/data.json";
	}

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(dataFile());
		// With http.proxyHost and http.proxyPort set, plain HTTP requests go to the local server
		// whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		AppShareData.userId = "";
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Runs the main looper until condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper runs posted work, such as AsyncTask results, before each
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in 10 s");
			}
			try {
				// Sleeping briefly lets background threads progress between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The activity that a started, with its intent; fails when none was started. */
	protected static Intent started(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		if (intent == null) {
			fail("no activity started");
		}
		return intent;
	}

	/** The texts of the shown text views under root, in order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden or gone view skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; children are visited depth first, in child order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
