/*
 * Drives the password-reset screens end to end with Robolectric against a test server that records
 * the codes it sends. The first test follows the login screen's link through the phone-and-code
 * screen to the new-password screen. It then proves the new password works by logging in on a
 * fresh login screen. The second test checks the field rules on both screens, a refused code send
 * and a wrong code, and confirms the old password still works afterwards. Each test registers its
 * own fresh phone.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.FindPswdInfoActivity;
import com.mellavio.p2p.activity.FindPswdPhoneActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.common.ZimadaiApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Resetting a lost password: phone and SMS code, the new password twice, then logging in with it. */
public class FindPasswordTest extends AccountTestBase {

	@Test
	public void resetFromLoginScreenThenLogIn() throws Exception {
		String phone = freshPhone();
		// A reset needs an existing account, so one is registered first with a known old password.
		register(phone, "secret88", "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_fndPswd);
		// The next screen is built from the intent the login screen launched, so any extras on
		// that intent reach it.
		Intent i = started();
		assertEquals(FindPswdPhoneActivity.class.getName(), i.getComponent().getClassName());
		FindPswdPhoneActivity p = Robolectric.buildActivity(FindPswdPhoneActivity.class, i).setup().get();
		type(p, R.id.et_fnd_phone, phone);
		click(p, R.id.btn_get_code);
		// Get code first asks for confirmation in a dialog, and the code is sent only after its OK
		// is pressed.
		clickDialogOk();
		// The code is not read at once: the server's record of the last code for this phone is
		// polled until one is present.
		waitFor(() -> server.lastCode(phone) != null);
		type(p, R.id.et_verify_code, server.lastCode(phone));
		click(p, R.id.btn_fnd_next);
		i = started();
		assertEquals(FindPswdInfoActivity.class.getName(), i.getComponent().getClassName());

		FindPswdInfoActivity f = Robolectric.buildActivity(FindPswdInfoActivity.class, i).setup().get();
		// The phone typed on the previous screen arrives through the intent and is already filled
		// in here.
		assertEquals(phone, ((EditText) f.findViewById(R.id.et_fnd_phone)).getText().toString());
		type(f, R.id.et_pswd, "newpass66");
		type(f, R.id.et_pswd_second, "newpass66");
		// Clearing earlier dialogs means the wait below can only be satisfied by the dialog this
		// submit raises, not by the leftover get-code confirmation.
		ShadowAlertDialog.reset();
		click(f, R.id.btn_regist_finish);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		clickDialogOk();
		// Pressing OK on the success dialog closes the reset screen.
		assertTrue(f.isFinishing());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.et_userName, phone);
		type(again, R.id.et_pswd, "newpass66");
		click(again, R.id.btn_login);
		// The fresh login screen finishes only after a successful login, so this wait and the
		// app's logged-in flag together show the new password was accepted.
		waitFor(() -> again.isFinishing());
		assertTrue(((ZimadaiApp) RuntimeEnvironment.getApplication()).isLoggedIn());
	}

	@Test
	public void fieldRulesAndWrongCode() throws Exception {
		String phone = freshPhone();
		register(phone, "secret88", "");
		FindPswdPhoneActivity p = Robolectric.buildActivity(FindPswdPhoneActivity.class).setup().get();
		// With nothing typed, Next reports the missing phone before any other check.
		click(p, R.id.btn_fnd_next);
		assertEquals(p.getString(R.string.hint_regist_phone), toast());
		// A four-digit number fails the phone format rule at once, before any dialog or request.
		type(p, R.id.et_fnd_phone, "1380");
		click(p, R.id.btn_get_code);
		assertEquals(p.getString(R.string.str_regist_phone_wrong), toast());
		// a refused send is shown and leaves the button free
		type(p, R.id.et_fnd_phone, freshPhone());
		click(p, R.id.btn_get_code);
		clickDialogOk();
		waitFor(() -> "该手机号未注册".equals(toast()));
		assertTrue(p.findViewById(R.id.btn_get_code).isEnabled());
		type(p, R.id.et_fnd_phone, phone);
		// A valid phone with an empty code field gives the missing-code message.
		click(p, R.id.btn_fnd_next);
		assertEquals(p.getString(R.string.str_input_verify_code), toast());

		// The second screen is opened directly with a made-up code, so its field rules can be
		// checked without a real code; the server's rejection of that code is awaited at the end.
		Intent i = new Intent(p, FindPswdInfoActivity.class).putExtra("intent_phone", phone).putExtra("registCode", "000000");
		FindPswdInfoActivity f = Robolectric.buildActivity(FindPswdInfoActivity.class, i).setup().get();
		// The five-character password gives the too-short message even though the second field is
		// still empty, so the length rule is checked before the two fields are compared.
		type(f, R.id.et_pswd, "short");
		click(f, R.id.btn_regist_finish);
		assertEquals(f.getString(R.string.str_pswd_not_enough), toast());
		type(f, R.id.et_pswd, "newpass66");
		type(f, R.id.et_pswd_second, "newpass67");
		click(f, R.id.btn_regist_finish);
		assertEquals(f.getString(R.string.str_pswd_not_same), toast());
		type(f, R.id.et_pswd_second, "newpass66");
		click(f, R.id.btn_regist_finish);
		waitFor(() -> "验证码错误".equals(toast()));
		// the old password still holds
		assertTrue(new com.mellavio.p2p.service.LoginServiceImpl().login(phone, "secret88", "test") != null);
	}
}
