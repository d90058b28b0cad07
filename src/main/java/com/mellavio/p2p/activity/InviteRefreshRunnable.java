/*
 * Runnable that refreshes the invite records, tells the list adapter its data changed, then calls
 * finishLoading, in that order.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.adapter.InviteRecordAdapter;

class InviteRefreshRunnable implements Runnable {

    private final InviteActivity activity;

    InviteRefreshRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshRecords();
        ((InviteRecordAdapter) activity.getListAdapter()).notifyDataSetChanged();
        activity.finishLoading();
    }

}
