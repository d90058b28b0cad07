/*
 * Dialog button listener that only cancels the dialog. The FindPswdPhoneActivity it holds is not
 * used.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class FindPswdPhoneCancelListener implements DialogInterface.OnClickListener {
	final FindPswdPhoneActivity activity;

	FindPswdPhoneCancelListener(FindPswdPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
