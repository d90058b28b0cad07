/*
 * Walks the security-centre flows for freshly signed-in accounts: real-name verification, changing
 * the bound phone in two steps, and binding and then changing the mail address. Small static
 * helpers type into fields, request a code through the confirmation dialog and read back what the
 * test server sent, check a refused send, and fetch the profile from the server. Each flow ends by
 * checking the server's profile and, in most cases, the app's cached login user as well.
 */
package com.mellavio.p2p.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.mellavio.p2p.R;
import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.activity.BindingMailActivity;
import com.mellavio.p2p.activity.CardAddInfoActivity;
import com.mellavio.p2p.activity.FidMailActivity;
import com.mellavio.p2p.activity.SecurityActivity;
import com.mellavio.p2p.activity.SecurityRealActivity;
import com.mellavio.p2p.activity.SecurityTelVertifyActivity;
import com.mellavio.p2p.activity.SecurityTelephoneActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.PersonalServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SecurityCentreTest extends SignedInTestBase {
	/**
	 * Sets the text directly instead of simulating key presses.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Get code: the confirm dialog's OK sends it; returns the code the server sent. */
	static String getCode(Activity a, String to) throws Exception {
		a.findViewById(R.id.btn_get_code).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The code is looked up under the address the caller passes, which must match the one
		// typed into the field; the server's record for that address is polled until present.
		waitFor(() -> server.lastCode(to) != null);
		return server.lastCode(to);
	}

	/** Get code for an address the server refuses: its message shows and the button stays free. */
	static void refusedSend(Activity a, int field, String to, String message) throws Exception {
		type(a, field, to);
		a.findViewById(R.id.btn_get_code).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> message.equals(toast()));
		// After a refusal the button must stay enabled so the user can try another address.
		assertTrue(a.findViewById(R.id.btn_get_code).isEnabled());
	}

	static Personal personal(ZimadaiApp app) throws Exception {
		// Reads the profile from the server with the session token, apart from anything the app
		// cached.
		return new PersonalServiceImpl().getPersonal(app.getToken());
	}

	@Test
	public void realNameCheckMarksTheUserAndGoesOnToAddACard() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		SecurityActivity centre = Robolectric.buildActivity(SecurityActivity.class).setup().get();
		centre.findViewById(R.id.ll_secu_realname).performClick();
		SecurityRealActivity real = next(centre, SecurityRealActivity.class);
		String id = idNumber();
		type(real, R.id.et_secu_real_name, "王小明");
		type(real, R.id.et_secu_real_card, id);
		real.findViewById(R.id.btn_secu_ok).performClick();
		// A valid name and number lead straight to the add-card screen and close the real-name
		// screen.
		started(real, CardAddInfoActivity.class);
		assertTrue(real.isFinishing());
		assertEquals("王小明", personal(app).getRealName());
		// The app's cached login user is marked as ID-validated too.
		assertTrue(app.getLoginUser().isIdCardValidated());
	}

	@Test
	public void realNameRulesAnInvalidNumberAndOneAlreadyCertified() throws Exception {
		String id = idNumber();
		signIn(freshPhone());
		SecurityRealActivity real = Robolectric.buildActivity(SecurityRealActivity.class).setup().get();
		type(real, R.id.et_secu_real_name, "李四");
		// Only the final check character changes, always to a different one ('1' becomes '2',
		// anything else becomes '1'), so the checksum fails and the local rule shows the
		// wrong-number message at once.
		type(real, R.id.et_secu_real_card, id.substring(0, 17) + (id.charAt(17) == '1' ? "2" : "1"));
		real.findViewById(R.id.btn_secu_ok).performClick();
		assertEquals(real.getString(R.string.info_card_number_wrong), toast());
		// A second account certifies the same number through DataUtil, so the third account's
		// attempt with it is refused by the server.
		com.mellavio.p2p.util.DataUtil.getAction_authId(signIn(freshPhone()).getToken(), id, "张三");
		signIn(freshPhone());
		real = Robolectric.buildActivity(SecurityRealActivity.class).setup().get();
		type(real, R.id.et_secu_real_name, "李四");
		type(real, R.id.et_secu_real_card, id);
		real.findViewById(R.id.btn_secu_ok).performClick();
		waitFor(() -> "该身份证号已被认证".equals(toast()));
		// After a refusal, no further screen is launched.
		assertNull(shadowOf(real).getNextStartedActivity());
	}

	@Test
	public void phoneChangeInTwoSteps() throws Exception {
		// old is the signed-in number; fresh is an unused number to move to.
		String old = freshPhone(), fresh = freshPhone();
		ZimadaiApp app = signIn(old);
		SecurityActivity centre = Robolectric.buildActivity(SecurityActivity.class).setup().get();
		centre.findViewById(R.id.ll_secu_tel).performClick();
		SecurityTelephoneActivity step1 = next(centre, SecurityTelephoneActivity.class);
		type(step1, R.id.et_user_phone, old);
		// Step one proves ownership of the current phone with a code sent to it.
		type(step1, R.id.et_verify_code, getCode(step1, old));
		step1.findViewById(R.id.btn_next).performClick();
		SecurityTelVertifyActivity step2 = next(step1, SecurityTelVertifyActivity.class);
		String taken = freshPhone();
		// A number already registered to another account is refused when the code is requested.
		register(taken, PASSWORD, "");
		refusedSend(step2, R.id.et_new_phone, taken, "该手机号已被注册");
		// Entering the current number again gives the same-phone message at once, before any
		// confirmation dialog.
		type(step2, R.id.et_new_phone, old);
		step2.findViewById(R.id.btn_get_code).performClick();
		assertEquals(step2.getString(R.string.str_phone_same_error), toast());
		type(step2, R.id.et_new_phone, fresh);
		type(step2, R.id.et_verify_code, getCode(step2, fresh));
		step2.findViewById(R.id.btn_next).performClick();
		// Once the server accepts the change, step two finishes and returns RESULT_OK to its
		// caller.
		waitFor(step2::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		assertEquals(fresh, personal(app).getPhoneNumber());
		assertEquals(fresh, app.getLoginUser().getPersonInfo().getPhoneNumber());
	}

	@Test
	public void aWrongCodeDoesNotPassTheOldPhone() throws Exception {
		String old = freshPhone();
		signIn(old);
		SecurityTelephoneActivity step1 = Robolectric.buildActivity(SecurityTelephoneActivity.class).setup().get();
		// Any number other than the bound one is refused when the code is requested.
		refusedSend(step1, R.id.et_user_phone, freshPhone(), "手机号与绑定手机号不一致");
		type(step1, R.id.et_user_phone, old);
		step1.findViewById(R.id.btn_next).performClick();
		assertEquals(step1.getString(R.string.str_input_verify_code), toast());
		// Chooses a six-digit code that must differ from the real one: 111111 if the server sent
		// 000000, otherwise 000000.
		type(step1, R.id.et_verify_code, "000000".equals(getCode(step1, old)) ? "111111" : "000000");
		step1.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void bindThenChangeTheMailFromTheUserCentre() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		// Both addresses are built from the login account, so they are new for each fresh account
		// and cannot clash with addresses bound by earlier tests.
		String first = "m" + app.getLoginAccount() + "@example.com", second = "n" + app.getLoginAccount() + "@example.com";
		FragmentActivity host = userCentre();
		host.findViewById(R.id.iv_per_mail).performClick();
		BindingMailActivity bind = next(host, BindingMailActivity.class);
		type(bind, R.id.et_binding_mail, first);
		type(bind, R.id.et_verify_code, getCode(bind, first));
		bind.findViewById(R.id.btn_next).performClick();
		// A successful binding returns to the security centre.
		next(bind, SecurityActivity.class);
		assertEquals(first, personal(app).getEmail());
		assertTrue(app.getLoginUser().isMailValidated());

		// Once a mail is bound, the same icon opens the screen that verifies the current mail
		// instead of the binding screen.
		host.findViewById(R.id.iv_per_mail).performClick();
		FidMailActivity fid = next(host, FidMailActivity.class);
		refusedSend(fid, R.id.et_current_email, second, "邮箱与绑定邮箱不一致");
		type(fid, R.id.et_current_email, first);
		type(fid, R.id.et_verify_code, getCode(fid, first));
		fid.findViewById(R.id.btn_next).performClick();
		bind = next(fid, BindingMailActivity.class);
		// The address still bound to this account is refused as already bound, so the new binding
		// has to use a different address.
		refusedSend(bind, R.id.et_binding_mail, first, "该邮箱已被绑定");
		type(bind, R.id.et_binding_mail, second);
		type(bind, R.id.et_verify_code, getCode(bind, second));
		bind.findViewById(R.id.btn_next).performClick();
		next(bind, SecurityActivity.class);
		assertEquals(second, personal(app).getEmail());
	}
}
