/*
 * Static helpers that drive an activity's views by id and answer the latest alert dialog, for the
 * account tests in this package.
 */
package com.mellavio.p2p.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.mellavio.p2p.SignedInTestBase;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the account tests share: typing, clicking, confirming a dialog. */
abstract class AccountTestBase extends SignedInTestBase {
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Acts on whichever alert dialog was shown last, so it must follow the step that opens the
	 * dialog.
	 */
	static void clickDialogOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that work posted by the click runs before the test checks the
		// results.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
