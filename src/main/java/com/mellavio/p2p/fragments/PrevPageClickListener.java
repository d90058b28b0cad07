/*
 * Moves the home view pager back one page with a smooth scroll, counting from the page it
 * currently shows.
 */
package com.mellavio.p2p.fragments;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    PrevPageClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(
            fragment.viewPager.getCurrentItem() - 1, true);
    }
}
