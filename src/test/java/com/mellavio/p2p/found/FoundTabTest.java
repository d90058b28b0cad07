/*
 * Exercises the discovery tab while signed in: the about and help pages, an agreement's text, the
 * push switch, the version check and update download, and avatar upload. The tab is reached
 * through FeedbackTest.foundTab(). Rows that open web pages go through openPage, which builds the
 * launched HTML5Activity from the recorded intent. The update test changes the test server's
 * seeded version record and the http.proxyPort property and puts both back in finally blocks, so
 * later tests see the original values.
 */
package com.mellavio.p2p.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.ProtocolContentActivity;
import com.mellavio.p2p.common.AppConstants;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.update.UpdateChecker;
import com.mellavio.p2p.util.DataUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class FoundTabTest extends SignedInTestBase {

	/**
	 * Clicks a row on the main screen, asserts that HTML5Activity was launched, and builds it from
	 * that same intent so its extras reach it.
	 */
	static HTML5Activity openPage(FragmentActivity main, int row) throws Exception {
		main.findViewById(row).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(HTML5Activity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(HTML5Activity.class, started).setup().get();
	}

	@Test
	public void aboutUsAndHelpLoadTheServersPages() throws Exception {
		FragmentActivity main = FeedbackTest.foundTab();
		// The pages are expected at fixed paths under the API base URL that the run supplies as a
		// system property.
		String base = System.getProperty("p2p.api.base");
		HTML5Activity about = openPage(main, R.id.about_us_layout);
		ShadowWebView web = shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webview));
		// The web view loads after setup, so the URL is polled instead of being read at once.
		waitFor(() -> web.getLastLoadedUrl() != null);
		assertEquals(base + "page/ABOUT", web.getLastLoadedUrl());
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_txt)).getText().toString());
		HTML5Activity help = openPage(main, R.id.help_center_layout);
		ShadowWebView helpWeb = shadowOf((android.webkit.WebView) help.findViewById(R.id.about_webview));
		waitFor(() -> helpWeb.getLastLoadedUrl() != null);
		assertEquals(base + "page/HELP", helpWeb.getLastLoadedUrl());
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.title_txt)).getText().toString());
	}

	@Test
	public void agreementShowsTheServersTextAndAnUnknownOneFails() throws Exception {
		// The extra chooses which agreement to show; the same intent is reused later with an
		// unknown type.
		Intent intent = new Intent().putExtra("AGREEMENT_TYPE", AppConstants.REGISTRATION_AGREEMENT_TYPE);
		ProtocolContentActivity screen = Robolectric.buildActivity(ProtocolContentActivity.class, intent).setup().get();
		TextView content = (TextView) screen.findViewById(R.id.tv_protocol_content);
		// The text arrives asynchronously, and the check only asks that it contain the expected
		// word.
		waitFor(() -> content.getText().length() > 0);
		assertTrue(content.getText().toString(), content.getText().toString().contains("注册"));
		// An unknown agreement type ends in a failure toast instead of text.
		intent.putExtra("AGREEMENT_TYPE", "NO_SUCH_AGREEMENT");
		screen = Robolectric.buildActivity(ProtocolContentActivity.class, intent).setup().get();
		waitFor(() -> "协议不存在".equals(toast()));
	}

	@Test
	public void pushSwitchStopsAndResumesPush() throws Exception {
		FragmentActivity main = FeedbackTest.foundTab();
		CompoundButton push = (CompoundButton) main.findViewById(R.id.noticecenter_switch);
		// The push library's private static stopped flag is read by reflection, so the test checks
		// that push itself stopped and resumed, not only the saved setting.
		Field stopped = Class.forName("cn.jpush.android.api.JPushInterface").getDeclaredField("stopped");
		stopped.setAccessible(true);
		assertTrue(push.isChecked());
		push.setChecked(false);
		// DataUtil reports the switch state as 0 for off and 1 for on.
		assertEquals(0, DataUtil.getPushState(main));
		assertTrue(stopped.getBoolean(null));
		push.setChecked(true);
		assertEquals(1, DataUtil.getPushState(main));
		assertFalse(stopped.getBoolean(null));
	}

	@Test
	public void versionCheckSaysTheAppIsNewest() throws Exception {
		FragmentActivity main = FeedbackTest.foundTab();
		main.findViewById(R.id.version_layout).performClick();
		// The seeded version is 1.0, the same as the app's, so the check only toasts that the app
		// is current.
		waitFor(() -> "已是最新版本：1.0".equals(toast()));
	}

	@Test
	public void aNewerVersionFileOffersTheApkDownload() throws Exception {
		// The server's private seed JSON is reached by reflection so the advertised version can be
		// raised in place.
		Field seed = server.getClass().getDeclaredField("seed");
		seed.setAccessible(true);
		com.google.gson.JsonObject version = ((com.google.gson.JsonObject) seed.get(server)).getAsJsonObject("version");
		Activity screen = FeedbackTest.foundTab();
		// With the seeded version no update is needed; raising verCode to 2 below changes the
		// answer.
		assertFalse(UpdateChecker.isUpdateNeeded(screen));
		version.addProperty("verCode", 2);
		version.addProperty("verName", "1.1");
		try {
			assertTrue(UpdateChecker.isUpdateNeeded(screen));
			// a download that cannot connect closes the progress and says so
			String proxyPort = System.getProperty("http.proxyPort");
			int closed;
			// Binding port 0 takes a free port, and closing the socket at once leaves that port
			// with nothing listening, so a download routed through it cannot connect.
			try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
				closed = socket.getLocalPort();
			}
			UpdateChecker.checkForUpdate(screen);
			// The port is swapped only after checkForUpdate has shown its prompt, so the download
			// started by OK is the request that meets the dead port.
			System.setProperty("http.proxyPort", String.valueOf(closed));
			try {
				((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok)).performClick();
				waitFor(() -> screen.getString(R.string.str_exception_load).equals(toast()));
			} finally {
				// Restored even if the wait fails, so later requests use the original proxy
				// setting.
				System.setProperty("http.proxyPort", proxyPort);
			}
			// After the failed download, the progress dialog is the latest dialog and must be
			// closed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			UpdateChecker.checkForUpdate(screen);
			android.app.Dialog prompt = ShadowDialog.getLatestDialog();
			// The prompt names the raised version reported by the server.
			assertTrue(((TextView) prompt.findViewById(R.id.tv_dialog_content)).getText().toString().contains("最新版本：V1.1"));
			((Button) prompt.findViewById(R.id.dialog_button_ok)).performClick();
			File apk = new File(AppConstants.APK_FILE_PATH);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			// The downloaded body is written to APK_FILE_PATH, and the progress dialog closes once
			// the download completes.
			assertEquals("LenderApp 1.1 (stand-in package)", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		} finally {
			// Putting back version 1 and 1.0 keeps the seed unchanged for tests such as the
			// newest-version check.
			version.addProperty("verCode", 1);
			version.addProperty("verName", "1.0");
		}
	}

	@Test
	public void foundTabAvatarIsUploadedFromTheAlbum() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		FragmentActivity main = FeedbackTest.foundTab();
		main.findViewById(R.id.found_head_view).performClick();
		// Tapping the head image opens a popup menu whose second child is the album option.
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View album = ((ViewGroup) menu.getContentView()).getChildAt(1);
		assertEquals("从相册选择", ((TextView) album).getText().toString());
		album.performClick();
		pickAndCrop(main);
		String[] avatar = new String[1];
		// The upload is asynchronous; the one-element array lets the lambda keep the avatar URL it
		// polls for, so the URL can be checked afterwards.
		waitFor(() -> (avatar[0] = new PersonalServiceImpl().getPersonal(app.getToken()).getAvartar()) != null);
		// The stored avatar must be a head- image URL with two numbers on the local test server.
		assertTrue(avatar[0], avatar[0].matches("http://127\\.0\\.0\\.1:\\d+/img/head-\\d+-\\d+\\.jpg"));
		// The app's cached login user is also awaited, so its avatar is checked to match the
		// server's.
		waitFor(() -> avatar[0].equals(app.getLoginUser().getPersonInfo().getAvartar()));
	}
}
