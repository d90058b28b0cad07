/*
 * Click listener that ends the FriendInvestedActivity it holds by calling finish() on any click.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class FriendInvestedCloseListener implements View.OnClickListener {
	final FriendInvestedActivity activity;

	FriendInvestedCloseListener(FriendInvestedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
