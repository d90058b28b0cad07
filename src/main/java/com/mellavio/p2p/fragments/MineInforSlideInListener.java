/*
 * When the slide animation ends, reads the current bounds of showBottomView and scrollLayout and
 * lays both out again at those bounds. Only showBottomView's animation is cleared, so the view is
 * fixed by an explicit layout call rather than left to the animation.
 */
package com.mellavio.p2p.fragments;

import android.view.animation.Animation;

class MineInforSlideInListener implements Animation.AnimationListener {
    final MineInforFragment fragment;

    MineInforSlideInListener(MineInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        int left = fragment.showBottomView.getLeft();
        int top = fragment.showBottomView.getTop();
        int width = fragment.showBottomView.getWidth();
        int height = fragment.showBottomView.getHeight();
        int left_scrl = fragment.scrollLayout.getLeft();
        int top_scrl = fragment.scrollLayout.getTop();
        int width_scrl = fragment.scrollLayout.getWidth();
        int height_scrl = fragment.scrollLayout.getHeight();
        // The bounds are read before clearAnimation, so the relayout uses the values captured
        // while the animation was still attached.
        fragment.showBottomView.clearAnimation();
        fragment.showBottomView.layout(left, top, left + width, top + height);
        fragment.scrollLayout.layout(left_scrl, top_scrl, left_scrl + width_scrl, top_scrl
                + height_scrl);
    }
}
