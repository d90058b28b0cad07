package com.mellavio.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.mellavio.p2p.fragments.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import p2pserver.LendingServer;

/**
 * Runs the app under Robolectric against the lending server's replacement of stubs/server, started once on a free
 * port of this machine; ApiUrls' base setting and the JVM's proxy (for the other hosts the app names) point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected static LendingServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is static, so every test class in this JVM shares it; only the first class
		// starts it.
		if (server == null) {
			// Port 0 lets the system choose a free port.
			server = LendingServer.start(0);
			String port = String.valueOf(server.port());
			System.setProperty("p2p.api.base", "http://127.0.0.1:" + port + "/");
			// These properties route plain-http requests for any other host through the same
			// server.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
		}
	}

	/** The screens the test has created and not yet destroyed. */
	private final List<Activity> screens = new ArrayList<>();

	/**
	 * Starts from the state of a fresh process: no home tab's notice scroll launched (an earlier test's may have left
	 * the static flag set) and no screen created yet.
	 */
	@Before
	public void freshProcess() throws Exception {
		Field noticeLaunched = HomeFragment.class.getDeclaredField("noticeLaunched");
		noticeLaunched.setAccessible(true);
		// The flag is static and outlives each test's screens, so it is reset here.
		noticeLaunched.setBoolean(null, false);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle state) { screens.add(activity); }
			@Override public void onActivityDestroyed(Activity activity) { screens.remove(activity); }
			@Override public void onActivityStarted(Activity activity) {}
			@Override public void onActivityResumed(Activity activity) {}
			@Override public void onActivityPaused(Activity activity) {}
			@Override public void onActivityStopped(Activity activity) {}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
		});
	}

	/**
	 * Destroys the test's screens, as the end of a process ends them, so that no worker thread of theirs (such as the
	 * home tab's notice scroller, which runs until its fragment is destroyed) goes on into the next test.
	 */
	@After
	public void destroyScreens() {
		// The loop iterates over a copy, because each destroy removes the screen from the list
		// through the callback.
		for (Activity screen : new ArrayList<>(screens)) {
			ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		}
	}

	/** Lets the app's worker threads and main looper run until the condition holds (30 s at most, for a loaded machine). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling runs everything already posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that becomes true at
			// the deadline still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Thread.sleep gives worker threads real time. SystemClock.sleep advances
			// Robolectric's clock, so delayed main-looper messages become due.
			Thread.sleep(20);
			SystemClock.sleep(20);
		}
	}

	/** Waits until the activity starts a screen, checks it is of the type and returns its intent. */
	protected static Intent started(Activity from, Class<?> type) throws Exception {
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so the one-element array keeps it for after
		// the wait.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** The screen of the type the activity starts, built from its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}
}
