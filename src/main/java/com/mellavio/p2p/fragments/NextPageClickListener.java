/*
 * Advances the home view pager one page with a smooth scroll, counting from the page it currently
 * shows.
 */
package com.mellavio.p2p.fragments;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    NextPageClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(
            fragment.viewPager.getCurrentItem() + 1, true);
    }
}
