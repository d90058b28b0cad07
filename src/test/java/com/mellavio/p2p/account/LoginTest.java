/*
 * Drives the login screen against an account registered just before each test. The tests cover the
 * form's own checks, the dropdown of remembered phone numbers, a wrong password refused by the
 * server, and the login the start screen makes from saved credentials. Results are read back from
 * the application object, the loginInfo shared preferences and DataUtil's list of saved phone
 * numbers. They pass only if a successful login writes all three as a side effect.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.StartActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging in by hand, the remembered-phone dropdown, the server's refusal, and the automatic login at start. */
public class LoginTest extends AccountTestBase {

	@Test
	public void logInRemembersAccountAndPhone() throws Exception {
		String phone = freshPhone();
		register(phone, "secret88", "");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no phone number saved yet the dropdown button is hidden; the next test saves two
		// numbers first and finds it visible.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.bt_dropdown).getVisibility());
		// The checks run in a fixed order: an empty user name is reported before the password, so
		// each click fixes one field and expects the next message.
		click(a, R.id.btn_login);
		assertEquals(a.getString(R.string.str_userName_msg), toast());
		type(a, R.id.et_userName, phone);
		click(a, R.id.btn_login);
		assertEquals(a.getString(R.string.str_pswd_msg), toast());
		type(a, R.id.et_pswd, "secret88");
		click(a, R.id.btn_login);
		// The login reply is awaited through the activity finishing, which is what happens on
		// success, instead of asserting straight after the click.
		waitFor(() -> a.isFinishing());
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		assertTrue(app.isLoggedIn());
		assertEquals(phone, app.getLoginAccount());
		assertEquals(phone, app.getLoginUser().getPersonInfo().getPhoneNumber());
		assertTrue(app.getLoginUser().isMobileValidated());
		// A successful login stores the account under the "username" key of loginInfo and adds it
		// to the saved numbers that fill the dropdown.
		assertEquals(phone, a.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("username", ""));
		assertTrue(DataUtil.getPhoneNum(a).contains(phone));
	}

	@Test
	public void dropdownFillsAndForgetsPhonesAndWrongPasswordShowsServerMessage() throws Exception {
		String phone = freshPhone(), other = freshPhone();
		register(phone, "secret88", "");
		Context c = RuntimeEnvironment.getApplication();
		DataUtil.savePhoneNum(c, phone);
		DataUtil.savePhoneNum(c, other);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_dropdown).getVisibility());
		click(a, R.id.bt_dropdown);
		// The dropdown is a PopupWindow, so it is reached through the application shadow's latest
		// popup, not through the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// The test does not fix the adapter's order of the two saved numbers, so the row holding
		// the registered number is found before it is clicked.
		int pos = phone.equals(list.getAdapter().getItem(0)) ? 0 : 1;
		list.performItemClick(null, pos, pos);
		assertFalse(popup.isShowing());
		assertEquals(phone, ((android.widget.EditText) a.findViewById(R.id.et_userName)).getText().toString());

		// the wrong password: the server's message
		type(a, R.id.et_pswd, "secret99");
		click(a, R.id.btn_login);
		// The form accepts this input, so the refusal comes from the server and its own message
		// text is toasted while the app stays logged out.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(((ZimadaiApp) c).isLoggedIn());

		// forgetting both phones hides the dropdown
		click(a, R.id.bt_dropdown);
		for (int i = 0; i < 2; i++) {
			// Each row's clear button removes that row, so clicking row 0's button twice empties
			// the list; a new row view is built each time because the rows have shifted.
			list.getAdapter().getView(0, null, list).findViewById(R.id.bt_cleartext).performClick();
		}
		assertTrue(DataUtil.getPhoneNum(c).isEmpty());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.bt_dropdown).getVisibility());
		assertFalse(popup.isShowing());
	}

	@Test
	public void startLogsInWithSavedAccount() throws Exception {
		String phone = freshPhone();
		register(phone, "secret88", "");
		Context c = RuntimeEnvironment.getApplication();
		// Saved login info makes the start screen log in on its own, and the showGuide flag marks
		// the tutorial as seen, so the main screen is started instead of the tutorial.
		DataUtil.saveLoginInfo(c, phone, "secret88");
		c.getSharedPreferences("showGuide", 0).edit().putBoolean("showGuide", true).commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent next = waitStarted();
		assertEquals(MFirstActivity.class.getName(), next.getComponent().getClassName());
		ZimadaiApp app = (ZimadaiApp) c;
		assertTrue(app.isLoggedIn());
		assertEquals(phone, app.getLoginAccount());
		assertEquals(phone, app.getLoginUser().getPersonInfo().getPhoneNumber());
	}
}
