/*
 * Click listener that finishes CardSelectActivity; no result is set here, so the caller sees
 * whatever result was set before.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class CardSelectCloseListener implements View.OnClickListener {
	final CardSelectActivity activity;

	CardSelectCloseListener(CardSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
