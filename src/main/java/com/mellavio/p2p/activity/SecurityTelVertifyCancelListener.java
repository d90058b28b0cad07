/*
 * Dialog button callback that only cancels the dialog; it starts no request and leaves the
 * activity untouched.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class SecurityTelVertifyCancelListener implements DialogInterface.OnClickListener {
	final SecurityTelVertifyActivity activity;

	SecurityTelVertifyCancelListener(SecurityTelVertifyActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
