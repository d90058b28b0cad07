/*
 * Dismisses the clicked progress dialog and sets UpdateManager's cancelled field to true. Which
 * button was pressed is ignored.
 */
package com.mellavio.p2p.update;

import android.content.DialogInterface;

class CancelProgressListener implements android.content.DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelProgressListener(UpdateManager _manager) {
		manager = _manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.cancelled = true;

	}
}
