/*
 * Runs sign-up end to end against the test server. The first test requests an SMS code, reads it
 * back from the server's record, submits the form, then does the real-name step and a fresh login
 * with the new password. The second test walks the form's own checks one by one, fixing each fault
 * before the next click. It then sends a wrong SMS code the server refuses and opens the agreement
 * link in the web page screen. Registration leaves the app logged in, so the final login first
 * clears the login flag and the token.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CardAddInfoActivity;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.RegistActivity;
import com.mellavio.p2p.activity.RegistSuccessActivity;
import com.mellavio.p2p.common.ZimadaiApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sign-up: SMS code, the form's rules, the agreement, the real-name step, and the new account logging in. */
public class RegisterTest extends AccountTestBase {

	@Test
	public void registerCertifyAndLogIn() throws Exception {
		String phone = freshPhone();
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, R.id.et_regist_phone, phone);
		click(a, R.id.btn_time);
		// Asking for the code first shows a confirmation dialog; the request goes out only once it
		// is accepted.
		clickDialogOk();
		// The code is taken from the test server's record for this phone, so no real SMS is
		// needed.
		waitFor(() -> server.lastCode(phone) != null);
		type(a, R.id.et_verify_code, server.lastCode(phone));
		type(a, R.id.et_pswd, "secret88");
		type(a, R.id.et_pswd_second, "secret88");
		click(a, R.id.btn_regist);
		Intent next = waitStarted();
		// Success starts the real-name screen, and that same intent is used to build it below.
		assertEquals(RegistSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		assertTrue(app.isLoggedIn());
		assertEquals(phone, app.getLoginUser().getPersonInfo().getPhoneNumber());

		// the real-name step, checked by the server
		RegistSuccessActivity s = Robolectric.buildActivity(RegistSuccessActivity.class, next).setup().get();
		type(s, R.id.et_name, "张三");
		type(s, R.id.et_card_number, "11010519491231002X");
		// The server checks the name and ID number; acceptance moves on to the card screen and
		// marks the user as ID-validated.
		click(s, R.id.btn_auth);
		assertEquals(CardAddInfoActivity.class.getName(), waitStarted().getComponent().getClassName());
		assertEquals("张三", app.getLoginUser().getPersonInfo().getRealName());
		assertTrue(app.getLoginUser().isIdCardValidated());

		// the new account logs in on the login form with its password
		app.setLoggedIn(false);
		app.setToken(null);
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(l, R.id.et_userName, phone);
		type(l, R.id.et_pswd, "secret88");
		click(l, R.id.btn_login);
		waitFor(() -> l.isFinishing());
		assertTrue(app.isLoggedIn());
		assertNotNull(app.getToken());
	}

	@Test
	public void formRulesAndServerRefusals() throws Exception {
		String phone = freshPhone();
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// With no phone entered, the code button refuses and shows the phone field's hint as its
		// message.
		click(a, R.id.btn_time);
		assertEquals(a.getString(R.string.hint_regist_phone), toast());
		type(a, R.id.et_regist_phone, "12345");
		click(a, R.id.btn_regist);
		assertEquals(a.getString(R.string.str_regist_phone_wrong), toast());
		type(a, R.id.et_regist_phone, phone);
		// This code was not taken from the server, so once the form passes its checks the server
		// refuses it.
		type(a, R.id.et_verify_code, "000000");
		type(a, R.id.et_pswd, "12345");
		click(a, R.id.btn_regist);
		assertEquals(a.getString(R.string.str_pswd_not_enough), toast());
		type(a, R.id.et_pswd, "secret88");
		type(a, R.id.et_pswd_second, "secret89");
		click(a, R.id.btn_regist);
		assertEquals(a.getString(R.string.str_pswd_not_same), toast());
		type(a, R.id.et_pswd_second, "secret88");
		// A two-character invite code fails the form's format check before the agreement box is
		// looked at.
		type(a, R.id.et_sharecode, "12");
		click(a, R.id.btn_regist);
		assertEquals("邀请码格式不对！", toast());
		type(a, R.id.et_sharecode, "");
		((android.widget.CheckBox) a.findViewById(R.id.cb_protocol)).setChecked(false);
		// The unchecked agreement box is the last check the form makes; once it is ticked again
		// the request reaches the server.
		click(a, R.id.btn_regist);
		assertEquals(a.getString(R.string.str_not_checked), toast());
		// a wrong SMS code: the server's message is shown and nothing is saved
		((android.widget.CheckBox) a.findViewById(R.id.cb_protocol)).setChecked(true);
		click(a, R.id.btn_regist);
		waitFor(() -> "验证码错误".equals(toast()));
		SharedPreferences p = a.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// A refused registration must not write the phone into loginInfo.
		assertFalse(phone.equals(p.getString("username", "")));

		// the agreement opens in the web page screen
		click(a, R.id.tv_regist_protocol);
		Intent web = waitStarted();
		assertEquals(HTML5Activity.class.getName(), web.getComponent().getClassName());
		// The web screen gets the page type in HTML5TYPE and the address in gotoUrl; the test then
		// checks that the WebView loaded exactly that address.
		assertEquals(2, web.getIntExtra("HTML5TYPE", 0));
		assertTrue(web.getStringExtra("gotoUrl").endsWith("agreement/REGISTRATION_AGREEMENT"));
		HTML5Activity h = Robolectric.buildActivity(HTML5Activity.class, web).setup().get();
		assertEquals(web.getStringExtra("gotoUrl"), shadowOf((android.webkit.WebView) h.findViewById(R.id.about_webview)).getLastLoadedUrl());
	}
}
