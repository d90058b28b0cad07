/*
 * Dialog button listener that only cancels the dialog. The activity it holds is not used.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class FidMailCancelListener implements DialogInterface.OnClickListener {
	final FidMailActivity activity;

	FidMailCancelListener(FidMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
