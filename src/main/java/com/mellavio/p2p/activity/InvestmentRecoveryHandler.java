/*
 * Handles the signal that a recovery batch has been parsed: it appends fragment.records to
 * allRecords, feeds the adapter, calls finishLoading, shows the empty view when nothing has been
 * loaded at all, and decides whether pull-to-load stays on.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InvestmentRecoveryHandler extends Handler {

    final InvestmentRecoveryFragment fragment;

    InvestmentRecoveryHandler(InvestmentRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("adasdsa：" + msg.getData().getString("JSON"));
        // An empty or null batch disables pull-to-load below.
        boolean noMoreData = false;
        if (fragment.records != null && fragment.records.size() > 0) {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.allRecords.addAll(fragment.records);
            fragment.adapter.setRecords(fragment.allRecords);
            fragment.adapter.notifyDataSetChanged();
        } else {
            noMoreData = true;
        }

        fragment.finishLoading();

        if (fragment.allRecords == null || fragment.allRecords.size() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }

        // Pull-to-load needs at least 8 accumulated records; for example, 5 records keeps it off
        // and 8 turns it on.
        if (fragment.allRecords != null && fragment.allRecords.size() >= 8) {
            fragment.listView.setPullLoadEnable(true);
        }else{
            fragment.listView.setPullLoadEnable(false);
        }

        // This runs last so that an empty batch overrides the count check: 16 stored records plus
        // an empty batch still ends disabled.
        if (noMoreData) {
            fragment.listView.setPullLoadEnable(false);
        }
    }

}
