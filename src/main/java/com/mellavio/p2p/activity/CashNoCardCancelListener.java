/*
 * Cancel button of the no-card dialog: closes the dialog and finishes CashActivity, reached
 * through the handler's task.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class CashNoCardCancelListener implements DialogInterface.OnClickListener {
	final CashHandler parent;

	CashNoCardCancelListener(CashHandler parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		parent.activity.activity.finish();
	}
}
