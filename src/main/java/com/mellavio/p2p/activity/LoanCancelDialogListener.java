/*
 * Dialog button listener for the loan screen whose click only cancels the dialog.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class LoanCancelDialogListener implements DialogInterface.OnClickListener {

	final LoanInfoActivity activity;

	LoanCancelDialogListener(LoanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
	}

}
