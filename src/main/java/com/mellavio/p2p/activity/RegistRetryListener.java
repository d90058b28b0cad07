/*
 * Dialog button that retries sending the code. It shows a loading dialog, then runs a new
 * SendVerifyCodeTask for the activity's phone on its executor; that task's handler dismisses the
 * dialog.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

import com.mellavio.p2p.R;

class RegistRetryListener implements android.content.DialogInterface.OnClickListener {

	final RegistActivity activity;
	
	RegistRetryListener(RegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showCustomDialog(R.string.loading);
		activity.executor.execute(activity.new SendVerifyCodeTask(activity.phone));
	}
	
}
