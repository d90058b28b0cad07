/*
 * Runnable that reloads friend records, notifies the current adapter, and ends the loading state.
 * The adapter must already exist.
 */
package com.mellavio.p2p.activity;

class FriendInvestedRefreshTask implements Runnable {
	final FriendInvestedActivity activity;

	FriendInvestedRefreshTask(FriendInvestedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
		activity.adapter.notifyDataSetChanged();
		activity.finishLoad();
	}

}
