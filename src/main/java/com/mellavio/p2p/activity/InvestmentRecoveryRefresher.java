/*
 * Runnable whose only step is calling finishLoading on the investment recovery fragment.
 */
package com.mellavio.p2p.activity;

class InvestmentRecoveryRefresher implements Runnable {

    final InvestmentRecoveryFragment fragment;

    InvestmentRecoveryRefresher(InvestmentRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishLoading();
    }
}
