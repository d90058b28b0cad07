/*
 * Reloads the first page of rewards, notifies the adapter, then calls the activity's
 * finishLoading.
 */
package com.mellavio.p2p.activity;

class RewardsRefreshRunnable implements Runnable {

	final RewardsActivity activity;
	
	RewardsRefreshRunnable(RewardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadFirstPage();
		activity.adapter.notifyDataSetChanged();
		
		activity.finishLoading();
	}

}
