/*
 * Dialog button listener that reaches the activity through the result handler and its
 * ResetPswdTask holder, then finishes that activity.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class FindPswdSuccessClickListener implements DialogInterface.OnClickListener {
	final FindPswdInfoResultHandler holder;

	FindPswdSuccessClickListener(FindPswdInfoResultHandler handler) {
		this.holder = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.holder.activity.finish();
	}
}
