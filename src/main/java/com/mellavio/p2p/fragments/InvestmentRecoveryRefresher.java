/*
 * A Runnable that only calls the fragment's finishLoading, so it can be posted to end a load.
 */
package com.mellavio.p2p.fragments;

class InvestmentRecoveryRefresher implements Runnable {
    final InvestmentRecoveryFragment fragment;

    InvestmentRecoveryRefresher(InvestmentRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.finishLoading();
    }

}
