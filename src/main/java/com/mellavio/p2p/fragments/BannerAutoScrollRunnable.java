/*
 * Moves the banner flipper on by one view and re-posts itself on the fragment's handler every six
 * seconds, looping until its callbacks are removed.
 */
package com.mellavio.p2p.fragments;

class BannerAutoScrollRunnable implements Runnable {
    final AllLoansFragment fragment;

    BannerAutoScrollRunnable(AllLoansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewFlipper.showNext();
        fragment.handler.postDelayed(this, 6 * 1000);
    }
}
