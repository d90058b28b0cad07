/*
 * Runnable that loads the next page into MoreFriendsActivity, notifies its adapter, then tells the
 * activity that loading has finished.
 */
package com.mellavio.p2p.activity;

/**
 * 异步加载下一页.
 */
class MoreFriendsLoadTask implements Runnable {

	final MoreFriendsActivity activity;

	MoreFriendsLoadTask(MoreFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadNextPage();

		this.activity.adapter
				.notifyDataSetChanged();
		this.activity.onLoadFinished();
	}

}
