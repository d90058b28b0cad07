/*
 * Dialog button that cancels the dialog and re-enables the registration screen's get-code button,
 * so a new code can be requested.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class RegistCancelListener implements android.content.DialogInterface.OnClickListener {

	final RegistActivity activity;

	RegistCancelListener(RegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	    activity.getCodeButton.setEnabled(true);
	}

}
