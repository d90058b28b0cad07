/*
 * Runnable that reloads the funds flow data through the activity's loadData.
 */
package com.mellavio.p2p.activity;

class FundsFlowReloadTask implements Runnable {
	final FundsFlowActivity activity;

	FundsFlowReloadTask(FundsFlowActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
		activity.loadData();
    }
}
