/*
 * Dialog button listener that opens SecurityActivity from the loan screen; it does not cancel the
 * dialog itself.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoanSecurityDialogListener implements DialogInterface.OnClickListener {

	final LoanInfoActivity activity;

	LoanSecurityDialogListener(LoanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(this.activity, SecurityActivity.class);
		this.activity.startActivity(intent);
	}
}
