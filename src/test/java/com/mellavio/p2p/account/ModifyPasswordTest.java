/*
 * Walks the password-change screen through its form checks in order: empty old password, too-short
 * new password, mismatched repeat. It then reaches the server's refusal of a wrong old password
 * and finally a successful change confirmed by a dialog. The outcome is checked on the login
 * service directly: the old password no longer logs in and the new one does.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.ModifyPswdActivity;
import com.mellavio.p2p.service.LoginServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Changing the login password of the logged-in user. */
public class ModifyPasswordTest extends AccountTestBase {

	@Test
	public void changePasswordRulesAndWrongOldPassword() throws Exception {
		String phone = freshPhone();
		signIn(phone);
		ModifyPswdActivity a = Robolectric.buildActivity(ModifyPswdActivity.class).setup().get();
		click(a, R.id.btn_regist_finish);
		assertEquals(a.getString(R.string.str_input_pswd), toast());
		type(a, R.id.et_old_pswd, "wrongold");
		// "new12" has five characters and is refused as too short, while "newpass66" with nine
		// passes the length check.
		type(a, R.id.et_pswd, "new12");
		click(a, R.id.btn_regist_finish);
		assertEquals(a.getString(R.string.str_pswd_not_enough), toast());
		type(a, R.id.et_pswd, "newpass66");
		type(a, R.id.et_pswd_second, "newpass6");
		click(a, R.id.btn_regist_finish);
		assertEquals(a.getString(R.string.str_pswd_not_same), toast());
		type(a, R.id.et_pswd_second, "newpass66");
		click(a, R.id.btn_regist_finish);
		// By now only the old password is wrong, and only the server can judge that, so the test
		// waits for its message.
		waitFor(() -> "原密码错误".equals(toast()));

		type(a, R.id.et_old_pswd, PASSWORD);
		click(a, R.id.btn_regist_finish);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		clickDialogOk();
		assertTrue(a.isFinishing());
		// A null result from login is the refusal and a non-null one the success.
		assertNull(new LoginServiceImpl().login(phone, PASSWORD, "test"));
		assertNotNull(new LoginServiceImpl().login(phone, "newpass66", "test"));
	}
}
