/*
 * A Runnable that only calls the fragment's onRefreshDone, for posting when a refresh should end.
 */
package com.mellavio.p2p.fragments;

class RepaymentRefresher implements Runnable {
    final RepaymentFragment fragment;

    RepaymentRefresher(RepaymentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.onRefreshDone();
    }

}
