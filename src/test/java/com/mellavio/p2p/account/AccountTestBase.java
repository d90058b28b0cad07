package com.mellavio.p2p.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.mellavio.p2p.ServerTestBase;
import com.mellavio.p2p.service.RegisterServiceImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: typing, clicking, the started screen, the latest toast, an account on the server. */
abstract class AccountTestBase extends ServerTestBase {
	private static int next = 1000;

	/** A phone number no test has used yet. */
	static String freshPhone() {
		return "1380013" + (next++);
	}

	/** Registers the phone on the server through the app's own service, as a user did earlier. */
	static void account(String phone, String password) throws Exception {
		RegisterServiceImpl s = new RegisterServiceImpl();
		s.requestRegisterCode(phone);
		if (s.register(phone, password, server.lastCode(phone), "", "test") == null) {
			throw new AssertionError(s.getMessage());
		}
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void clickDialogOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until the app starts a screen and returns its intent. */
	static Intent waitStarted() throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = started()) != null);
		return i[0];
	}
}
