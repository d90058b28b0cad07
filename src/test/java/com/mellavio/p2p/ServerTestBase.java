package com.mellavio.p2p;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		if (server == null) {
			server = LendingServer.start(0);
			String port = String.valueOf(server.port());
			System.setProperty("p2p.api.base", "http://127.0.0.1:" + port + "/");
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Lets the app's worker threads and main looper run until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			SystemClock.sleep(20);
		}
	}
}
