/*
 * On the confirm button, runs the activity's CashTask for the captured amount on a new background
 * thread.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class CashConfirmListener implements DialogInterface.OnClickListener {
	final CashActivity activity;
	/**
	 * Fixed when the listener is built, so edits to the input after the dialog opens don't change
	 * the requested amount.
	 */
	private final double amount;

	CashConfirmListener(CashActivity activity, double amount) {
		this.activity = activity;
		this.amount = amount;
	}

	public void onClick(DialogInterface dialog, int which) {
		new Thread(activity.new CashTask(amount)).start();
	}
}
