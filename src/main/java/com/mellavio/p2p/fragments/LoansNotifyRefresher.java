/*
 * A Runnable that reloads the loans fragment through refresh, tells the current list adapter its
 * data changed, and then calls finishLoading.
 */
package com.mellavio.p2p.fragments;

import com.mellavio.p2p.adapter.LoanListAdapter;
import com.mellavio.p2p.util.LogUtil;

class LoansNotifyRefresher implements Runnable {
    final LoansFragment fragment;

    LoansNotifyRefresher(LoansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refresh();
        ((LoanListAdapter) fragment.getListAdapter()).notifyDataSetChanged();
        LogUtil.i("LoansFragment", "notifyDataSetChanged P282");
        fragment.finishLoading();
    }
}
