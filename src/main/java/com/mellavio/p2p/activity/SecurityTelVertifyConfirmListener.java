/*
 * On confirm, builds a SecurityTelVertifyTask on the UI click thread, so the task's result handler
 * is created there, then runs the task on the activity's executor.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class SecurityTelVertifyConfirmListener implements DialogInterface.OnClickListener {
	final SecurityTelVertifyActivity activity;

	SecurityTelVertifyConfirmListener(SecurityTelVertifyActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.executor.execute(new SecurityTelVertifyTask(this));
	}
}
