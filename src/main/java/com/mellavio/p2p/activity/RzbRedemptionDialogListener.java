/*
 * Handles the OK button of the redemption-success dialog: it cancels the dialog, then finishes the
 * redemption activity with RESULT_OK for whichever activity started it.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.DialogInterface;

class RzbRedemptionDialogListener implements DialogInterface.OnClickListener {
	final RzbRedemptionHandler owner;

	RzbRedemptionDialogListener(RzbRedemptionHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		owner.owner.activity.setResult(Activity.RESULT_OK);
		owner.owner.activity.finish();
	}
}
