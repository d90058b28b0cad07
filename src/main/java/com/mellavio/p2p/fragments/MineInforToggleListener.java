/*
 * On each click, toggles the mine fragment's bottom panel, using bottomHidden as its state. When
 * the panel is hidden, it sets the top background, slides both bottom views down, shows hideLayout
 * and plays the animation given at construction on it. Otherwise it sets the bottom background,
 * slides both views up and fades hideLayout out.
 */
package com.mellavio.p2p.fragments;

import android.view.View;
import android.view.animation.Animation;

import com.mellavio.p2p.R;

class MineInforToggleListener implements View.OnClickListener {
    final MineInforFragment fragment;
    private final Animation animation;

    MineInforToggleListener(MineInforFragment fragment, Animation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        if (fragment.bottomHidden) {
            fragment.showBottomView.setBackgroundResource(R.drawable.mine_top);
            fragment.showBottomView.startAnimation(fragment.slideDownAnimation);
            fragment.bottomMoveLayout.startAnimation(fragment.slideDownAnimation);
            // The flag flips when the animations start, not when they finish, so a quick second
            // click reverses the panel at once.
            fragment.bottomHidden = false;
            fragment.hideLayout.setVisibility(View.VISIBLE);
            fragment.hideLayout.startAnimation(animation);
        } else {
            fragment.showBottomView.setBackgroundResource(R.drawable.mine_bottom);
            fragment.showBottomView.startAnimation(fragment.slideUpAnimation);
            fragment.bottomMoveLayout.startAnimation(fragment.slideUpAnimation);
            fragment.bottomHidden = true;
            fragment.hideLayout.startAnimation(fragment.fadeOutAnimation);
        }
    }
}
