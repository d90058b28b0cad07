/*
 * Click listener that first dismisses the update prompt dialog and then asks UpdateManager to show
 * its progress dialog.
 */
package com.mellavio.p2p.update;

import android.view.View;

import com.mellavio.p2p.view.ZMDDialog;

class ConfirmUpdateListener implements View.OnClickListener {

	final UpdateManager manager;
	private final ZMDDialog dialog;

	ConfirmUpdateListener(UpdateManager _manager, ZMDDialog _dialog) {
		manager = _manager;
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		manager.showProgressDialog();
	}
}
