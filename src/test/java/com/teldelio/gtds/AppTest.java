/*
 * Shared base of the tests. Each test starts from a reset server store, cleared static login
 * caches and an empty conversation list. After each test, the base waits for background HTTP
 * requests to drain so that their callbacks don't reach the next test's application. The static
 * helpers let a test sign in by writing the token state directly, build screens and wait until
 * their load threads end, catch the intents the app starts, and poll the main looper until a
 * condition holds.
 */
package com.teldelio.gtds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.utils.CacheUtils;

import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the app under Robolectric against the server stand-in, one server for the JVM
 * (the app reads gtds.server when its classes load), its data fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static so it outlives single tests; its address must stay the one published in gtds.server.
	 */
	protected static StandInServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			// Only the first test creates it, passing port 0 and publishing whatever url() then
			// reports. Later tests reuse it, because a new address would not reach classes already
			// loaded.
			server = StandInServer.start(0);
			System.setProperty("gtds.server", server.url());
		}
		// reset empties the data between tests while keeping the same address.
		server.reset();
		// what a new process starts with
		MyCookieStore.peopleCache = null;
		MyCookieStore.updataTag = true;
		// Conversations from an earlier test would otherwise stay in RongIMClientWrapper's list.
		for (Conversation c : RongIMClientWrapper.getInstance().getConversationList()) {
			RongIMClientWrapper.getInstance().removeConversation(c.getConversationType(), c.getTargetId(), null);
		}
	}

	/**
	 * Lets the requests a test started land before the next test's application exists (their
	 * callbacks run on the main looper).
	 */
	@After
	public void settleRequests() throws Exception {
		// Reads HttpUtils' private static REQUESTS pool by reflection; if that field is renamed,
		// every test fails here with NoSuchFieldException.
		Field f = HttpUtils.class.getDeclaredField("REQUESTS");
		f.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) f.get(null);
		// Both checks are needed: a task can sit queued while no thread is active yet.
		waitFor("the requests to land", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
		// The final idle runs the callbacks the finished requests posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The state a login leaves (LoginActivity): a token the server knows and the IM token. */
	public static void signIn(String uid) {
		Context c = RuntimeEnvironment.getApplication();
		// For uid "1" this stores token "test-token-1", which the server maps back to "1". It also
		// stores IM token "1:im-token" and username "13800000001".
		String token = "test-token-" + uid;
		server.store().tokens.put(token, uid);
		CacheUtils.putString(c, "token", token);
		CacheUtils.putString(c, "imToken", uid + ":im-token");
		// commit() writes synchronously, so a screen built next reads these values.
		c.getSharedPreferences("user", 0).edit().putString("uid", uid).putString("username", "1380000000" + uid).commit();
	}

	/** Idles the main looper until done holds, for at most thirty seconds (a loaded machine is slow). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling before each check lets already-posted callbacks run first, so a condition
			// they make true is seen on the same pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// The sleep gives background threads, such as HTTP requests, time to progress
				// between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts a screen from the intent its caller sends, as Android would, once its setNet() load (BaseUI) has landed. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Treats any live thread whose class is declared inside BaseUI as the load still running;
		// the wait ends when none is left.
		waitFor("the screen's load", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getEnclosingClass() == BaseUI.class));
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Waits until the app starts an activity of the given type, and returns its intent. */
	public static Intent started(final Class<?> type) {
		final Intent[] found = new Intent[1];
		// Drains every started intent on each pass and drops those of other types; if several
		// match, the last one is kept.
		waitFor("start of " + type.getSimpleName(), () -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static void click(Activity a, int id) {
		// Throws NullPointerException when the id is not in the activity's layout.
		View v = a.findViewById(id);
		v.performClick();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
