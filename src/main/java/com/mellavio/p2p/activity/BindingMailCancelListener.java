/*
 * Dialog button listener for the mail binding screen. It cancels the clicked dialog, so that
 * dialog's cancel listener also fires.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class BindingMailCancelListener implements android.content.DialogInterface.OnClickListener {

	final BindingMailActivity activity;
	
	BindingMailCancelListener(BindingMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
