/*
 * A Runnable that asks the loans fragment to loadMore, notifies the current list adapter and then
 * calls finishLoading.
 */
package com.mellavio.p2p.fragments;

import com.mellavio.p2p.adapter.LoanListAdapter;
import com.mellavio.p2p.util.LogUtil;

class LoansReloadRefresher implements Runnable {
    final LoansFragment fragment;

    LoansReloadRefresher(LoansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMore();
        ((LoanListAdapter) fragment.getListAdapter()).notifyDataSetChanged();
        LogUtil.i("LoansFragment", "notifyDataSetChanged P294");
        fragment.finishLoading();
    }
}
