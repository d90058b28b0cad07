/*
 * Confirm button of the no-card dialog: opens CardListActivity and finishes CashActivity, so going
 * back from the card list does not return to the cash screen.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CashNoCardConfirmListener implements DialogInterface.OnClickListener {
	final CashHandler parent;

	CashNoCardConfirmListener(CashHandler parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(parent.activity.activity, CardListActivity.class);
		parent.activity.activity.startActivity(intent);
		parent.activity.activity.finish();
	}
}
