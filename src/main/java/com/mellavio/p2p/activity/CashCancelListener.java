/*
 * Dialog button listener that cancels the dialog it is attached to, leaving CashActivity as it is.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class CashCancelListener implements DialogInterface.OnClickListener {
	final CashActivity activity;

	CashCancelListener(CashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
