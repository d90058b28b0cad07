/*
 * On the confirm button, queues a new InvestTask on the loan activity's executor, shows the
 * loading dialog, then cancels the confirm dialog.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

import com.mellavio.p2p.R;

class LoanConfirmDialogListener implements DialogInterface.OnClickListener {

	private final LoanInfoActivity activity;

	LoanConfirmDialogListener(LoanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		this.activity.executor.execute(this.activity.new InvestTask());
		this.activity.showCustomDialog(R.string.loading);
		dialog.cancel();
	}

}
