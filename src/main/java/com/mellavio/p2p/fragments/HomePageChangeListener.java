/*
 * Keeps the home pager's left and right arrow images in step with the selected page; the scroll
 * callbacks do nothing.
 */
package com.mellavio.p2p.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellavio.p2p.util.LogUtil;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment homeFragment){
        fragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        LogUtil.w(fragment.tag, "arg0=" + arg0);
        LogUtil.w(fragment.tag, "list.size()=" + fragment.contents.size());
        // Page 0 hides the left arrow, the last page (contents.size() - 1) hides the right, and
        // middle pages show both. With 3 pages, selecting page 2 shows only the left arrow. With a
        // single page, index 0 matches this first test, so the right arrow stays visible.
        if (arg0 == 0) {
            fragment.guideLeftImage.setVisibility(View.GONE);
            fragment.guideRightImage.setVisibility(View.VISIBLE);
        } else if (arg0 == fragment.contents.size() - 1) {
            fragment.guideLeftImage.setVisibility(View.VISIBLE);
            fragment.guideRightImage.setVisibility(View.GONE);
        } else {
            fragment.guideLeftImage.setVisibility(View.VISIBLE);
            fragment.guideRightImage.setVisibility(View.VISIBLE);
        }
    }
}
