/*
 * Dialog confirm listener that runs a FidMailSendTask on the activity's executor, so the mail code
 * is sent off the UI thread.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class FidMailConfirmListener implements DialogInterface.OnClickListener {
	final FidMailActivity activity;

	FidMailConfirmListener(FidMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.executor.execute(new FidMailSendTask(this));
	}
}
