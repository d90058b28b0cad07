/*
 * Checks HttpUtil's request helpers and BaseRunnable against a local HttpServer, started on a free
 * port before each test and stopped after it. The server chooses its reply by path: JSON with a
 * leading byte-order mark and newlines, an echo of the request body, a 500 status, a blank body,
 * or the text NULL. Any other path returns the path plus a rising counter, so each request that
 * reaches the server gets a different body. Comparing those bodies tells a cached answer from a
 * fresh one.
 */
package com.mellavio.p2p.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** HttpUtil's reply rules and response cache, and BaseRunnable's outcome messages. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	private HttpServer server;
	private String base;
	/**
	 * Shared by every request to this server instance, so two fetches of the same path return the
	 * same body only when the second one never reached the server.
	 */
	private final AtomicInteger counter = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into base after the server
		// starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			int status = 200;
			String body;
			if (path.equals("/ok")) {
				// The leading BOM and the newlines show that post and get strip both from the
				// reply.
				body = "\uFEFF{\"code\":1000,\n\"message\":\"好\"}\n";
			} else if (path.equals("/echo")) {
				body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			} else if (path.equals("/status")) {
				status = 500;
				body = "{}";
			} else if (path.equals("/blank")) {
				body = "  ";
			} else if (path.equals("/null")) {
				body = "NULL";
			} else {
				body = path + counter.incrementAndGet();
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			// The content length is the UTF-8 byte count, not the character count, so the
			// multibyte character in the body is sent in full.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postDropsNewlinesAndBomAndSendsTheForm() throws Exception {
		assertEquals("{\"code\":1000,\"message\":\"好\"}", HttpUtil.post(base + "/ok", new ArrayList<NameValuePair>()));
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("parameters", "A B"));
		// The form is URL-encoded, so the space becomes a plus, and the echo path sends it back as
		// received.
		assertEquals("parameters=A+B", HttpUtil.post(base + "/echo", form));
		assertEquals("{\"code\":1000,\"message\":\"好\"}", HttpUtil.get(base + "/ok"));
	}

	@Test
	public void badStatusBlankAndNullRepliesAreFailures() throws Exception {
		// For each of a 500 status, a whitespace-only body and the text NULL, both post and get
		// must throw with the message send_error.
		for (String path : new String[] {"/status", "/blank", "/null"}) {
			try {
				HttpUtil.post(base + path, new ArrayList<NameValuePair>());
				fail("post " + path);
			} catch (Exception e) {
				assertEquals("send_error", e.getMessage());
			}
			try {
				HttpUtil.get(base + path);
				fail("get " + path);
			} catch (Exception e) {
				assertEquals("send_error", e.getMessage());
			}
		}
		java.io.File dir = java.nio.file.Files.createTempDirectory("download").toFile();
		try {
			HttpUtil.downloadToDir(base + "/status", dir);
			fail("download");
		} catch (Exception e) {
			assertEquals("send_error", e.getMessage());
		}
		// A failed download must leave the target directory empty, with no partial file.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void cacheAnswersByUrlAndDropsTheOldestAfterTen() throws Exception {
		ArrayList<NameValuePair> none = new ArrayList<NameValuePair>();
		// true allows a cached reply; nothing is cached yet, so this first call reaches the
		// server.
		String first = HttpUtil.postWithCache(base + "/c", none, true);
		assertEquals(first, HttpUtil.postWithCache(base + "/c", none, true));
		// false skips the cache and reaches the server, so the counter gives a different body.
		assertNotEquals(first, HttpUtil.postWithCache(base + "/c", none, false));
		// Ten more URLs push the cache past its limit and evict /c, its oldest entry, so the next
		// cached call for /c fetches again.
		for (int i = 0; i < 10; i++) {
			HttpUtil.postWithCache(base + "/other" + i, none, true);
		}
		assertNotEquals(first, HttpUtil.postWithCache(base + "/c", none, true));

		String got = HttpUtil.getWithCache(base + "/g", true);
		assertEquals(got, HttpUtil.getWithCache(base + "/g", true));
		assertNotEquals(got, HttpUtil.getWithCache(base + "/g", false));
	}

	private String runAndLog(BaseRunnable runnable) {
		// Logs are cleared first because the helper returns the first BaseRunnable log entry.
		ShadowLog.clear();
		runnable.run();
		// Idling the main looper runs any work the runnable posted there before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("BaseRunnable").get(0).msg;
	}

	@Test
	public void baseRunnableReportsSuccessFailureAndNetworkError() {
		final String[] reply = new String[1];
		BaseRunnable ok = new BaseRunnable(base + "/ok", null);
		ok.setListener(r -> {
			reply[0] = r;
			// Returning RESULT_SUCCESS from the parse listener gives the success message.
			return BaseRunnable.RESULT_SUCCESS;
		});
		assertEquals("JSON解析成功", runAndLog(ok));
		assertEquals("{\"code\":1000,\"message\":\"好\"}", reply[0]);

		BaseRunnable refused = new BaseRunnable(base + "/ok", null);
		// Any other result, here 5, gives the unknown-error message.
		refused.setListener(r -> 5);
		assertEquals("发现未知错误，操作失败", runAndLog(refused));

		final boolean[] errored = new boolean[1];
		// A 500 reply makes the request fail, so only the error listener may run and the parse
		// listener must not.
		BaseRunnable broken = new BaseRunnable(base + "/status", null);
		broken.setListener(r -> {
			fail("parse must not run after a failed request");
			return 0;
		});
		broken.setErrorListener(() -> errored[0] = true);
		assertEquals("网络连接失败，请检查网络后重试", runAndLog(broken));
		assertTrue(errored[0]);
	}
}
