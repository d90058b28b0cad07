/*
 * On click, runs FinishTutorialTask on the fragment's executor, then opens LoginActivity with the
 * boolean extra isf set to true and finishes the host activity. The task runs on the executor
 * while the screen changes.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.LoginActivity;

class TutorialLoginClickListener implements View.OnClickListener {
    final TutorialJumpFragment fragment;

    TutorialLoginClickListener(TutorialJumpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.executor.execute(fragment.new FinishTutorialTask());
        // 跳转到登录页面
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("isf", true);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
