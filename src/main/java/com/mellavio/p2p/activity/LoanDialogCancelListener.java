/*
 * Dialog button listener for the loan screen that cancels the dialog whichever button was pressed.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class LoanDialogCancelListener implements DialogInterface.OnClickListener {

	final LoanInfoActivity activity;

	LoanDialogCancelListener(LoanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
