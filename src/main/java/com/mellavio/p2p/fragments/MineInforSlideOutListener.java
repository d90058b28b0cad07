/*
 * When the slide animation ends, clears it on both views and lays them out again. showBottomView
 * keeps its size but moves 60 pixels down; scrollLayout keeps its top and grows 60 pixels taller.
 * The start and repeat callbacks do nothing.
 */
package com.mellavio.p2p.fragments;

import android.view.animation.Animation;

class MineInforSlideOutListener implements Animation.AnimationListener {
    final MineInforFragment fragment;

    MineInforSlideOutListener(MineInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        int left = fragment.showBottomView.getLeft();
        // For example, a top of 400 and a height of 100 becomes a layout from 460 to 560, while a
        // scrollLayout of top 0 and height 400 becomes 0 to 460.
        int top = fragment.showBottomView.getTop() + 60;
        int width = fragment.showBottomView.getWidth();
        int height = fragment.showBottomView.getHeight();
        int left_scrl = fragment.scrollLayout.getLeft();
        int top_scrl = fragment.scrollLayout.getTop();

        int width_scrl = fragment.scrollLayout.getWidth();
        int height_scrl = fragment.scrollLayout.getHeight() + 60;

        fragment.showBottomView.clearAnimation();
        fragment.scrollLayout.clearAnimation();

        fragment.showBottomView.layout(left, top, left + width, top + height);
        fragment.scrollLayout.layout(left_scrl, top_scrl, left_scrl + width_scrl, top_scrl
                + height_scrl);
    }
}
