/*
 * Runnable that loads the next friend record page, notifies the current adapter, and ends the
 * loading state. The adapter must already exist.
 */
package com.mellavio.p2p.activity;

class FriendInvestedLoadTask implements Runnable {
	final FriendInvestedActivity activity;

	FriendInvestedLoadTask(FriendInvestedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadNextPage();
		activity.adapter.notifyDataSetChanged();
		activity.finishLoad();
	}

}
