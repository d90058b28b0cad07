/*
 * On click, runs FinishTutorialTask on the fragment's executor, opens MFirstActivity and finishes
 * the host activity, so pressing back does not return to the tutorial.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.MFirstActivity;

class TutorialHomeClickListener implements View.OnClickListener {
    final TutorialJumpFragment fragment;

    TutorialHomeClickListener(TutorialJumpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.executor.execute(fragment.new FinishTutorialTask());
        // 跳转到看看页面
        fragment.startActivity(new Intent(fragment.getActivity(), MFirstActivity.class));
        fragment.getActivity().finish();
    }
}
