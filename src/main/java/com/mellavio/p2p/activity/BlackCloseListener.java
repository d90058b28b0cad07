/*
 * Click listener that finishes the given BlackActivity on each tap.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class BlackCloseListener implements View.OnClickListener {
	final BlackActivity activity;

	BlackCloseListener(BlackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
