/*
 * Runnable that reloads the funds flow data through the activity's loadData.
 */
package com.mellavio.p2p.activity;

class FundsFlowRefreshTask implements Runnable {
	final FundsFlowActivity activity;

	FundsFlowRefreshTask(FundsFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
