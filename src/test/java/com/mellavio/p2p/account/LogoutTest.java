/*
 * Checks the two ways a session ends: the exit entry on the main screen after a confirm dialog,
 * and a refused reply to an expired key during a password change. Both tests start from logIn,
 * which leaves a logged-in user with a gesture password saved. Both end with assertLoggedOut,
 * which checks that the in-memory session, the saved user name and the gesture password were all
 * cleared.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.ModifyPswdActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the settings tab, and a reply with code 3004 ending the login. */
public class LogoutTest extends AccountTestBase {

	/** Logs in on the login screen, with a gesture password set, as a returning user is. */
	static ZimadaiApp logIn() throws Exception {
		String phone = freshPhone();
		register(phone, "secret88", "");
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(l, R.id.et_userName, phone);
		type(l, R.id.et_pswd, "secret88");
		click(l, R.id.btn_login);
		waitFor(() -> l.isFinishing());
		// The gesture password is set after login so that assertLoggedOut can show that ending the
		// session erases it too.
		DataUtil.saveHandPswd(l, "1236");
		return (ZimadaiApp) RuntimeEnvironment.getApplication();
	}

	static void assertLoggedOut(ZimadaiApp app) {
		assertFalse(app.isLoggedIn());
		assertNull(app.getToken());
		assertNull(app.getLoginUser());
		// The default "x" makes the check fail if the key is missing altogether; only an empty
		// string written on logout passes.
		assertEquals("", app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("username", "x"));
		assertEquals("", DataUtil.getHandPswd(app));
	}

	@Test
	public void logoutFromSettingsTab() throws Exception {
		ZimadaiApp app = logIn();
		// The "choose" extra picks the tab the main screen opens on; this test relies on that tab
		// holding the exit entry.
		Intent i = new Intent(app, MFirstActivity.class).putExtra("choose", 3);
		MFirstActivity m = Robolectric.buildActivity(MFirstActivity.class, i).setup().get();
		View exit = m.findViewById(R.id.found_back_view);
		assertEquals(View.VISIBLE, exit.getVisibility());
		exit.performClick();
		clickDialogOk();
		assertLoggedOut(app);
		// After logout the exit entry hides and the tab shows its login entry instead.
		assertEquals(View.GONE, exit.getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.userinfor_login).getVisibility());
	}

	@Test
	public void expiredLoginReplyClearsSessionAndOpensLogin() throws Exception {
		ZimadaiApp app = logIn();
		// Swapping in a key the server does not know makes the password screen's request come back
		// refused, which triggers the logout path.
		app.setToken("expired-key");
		ModifyPswdActivity a = Robolectric.buildActivity(ModifyPswdActivity.class).setup().get();
		type(a, R.id.et_old_pswd, "secret88");
		type(a, R.id.et_pswd, "newpass66");
		type(a, R.id.et_pswd_second, "newpass66");
		click(a, R.id.btn_regist_finish);
		Intent next = waitStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("登录已失效，请重新登录", toast());
		assertLoggedOut(app);
	}
}
