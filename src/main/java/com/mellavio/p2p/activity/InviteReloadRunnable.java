/*
 * Runnable that loads more invite records, notifies the list adapter, then calls finishLoading;
 * the adapter must be an InviteRecordAdapter for the cast to succeed.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.adapter.InviteRecordAdapter;

class InviteReloadRunnable implements Runnable {

    final InviteActivity activity;

    InviteReloadRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMoreRecords();
        ((InviteRecordAdapter) activity.getListAdapter()).notifyDataSetChanged();
        activity.finishLoading();
    }

}
