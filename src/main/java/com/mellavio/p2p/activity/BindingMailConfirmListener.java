/*
 * Handles a dialog button click by queuing a MailBindingRunnable, built around this listener, on
 * the activity's executor; the which argument is ignored.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class BindingMailConfirmListener implements DialogInterface.OnClickListener {
	final BindingMailActivity activity;

	BindingMailConfirmListener(BindingMailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.executor.execute(new MailBindingRunnable(
				BindingMailConfirmListener.this));
	}
}
