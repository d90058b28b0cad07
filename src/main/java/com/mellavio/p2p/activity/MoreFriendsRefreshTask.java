/*
 * Runnable that reloads MoreFriendsActivity's records from scratch, notifies the current adapter
 * of the change, then calls onLoadFinished.
 */
package com.mellavio.p2p.activity;

/**
 * 异步刷新列表.
 */
class MoreFriendsRefreshTask implements Runnable {

	final MoreFriendsActivity activity;

	MoreFriendsRefreshTask(MoreFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.reloadRecords();

		this.activity.adapter
				.notifyDataSetChanged();
		this.activity.onLoadFinished();
	}

}
