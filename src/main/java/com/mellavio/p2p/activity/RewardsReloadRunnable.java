/*
 * Loads the next page of rewards, notifies the adapter, then calls finishLoading, mirroring the
 * first-page refresh.
 */
package com.mellavio.p2p.activity;

class RewardsReloadRunnable implements Runnable {

	final RewardsActivity activity;
	
	RewardsReloadRunnable(RewardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadNextPage();
		activity.adapter.notifyDataSetChanged();
		
		activity.finishLoading();
	}

}
