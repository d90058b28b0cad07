/*
 * Keeps push delivery in step with a switch: checking it enables the push agent and saves state 1,
 * and unchecking it disables the agent and saves 0.
 */
package com.mellavio.p2p.fragments;

import android.widget.CompoundButton;

import com.mellavio.p2p.util.DataUtil;
import com.umeng.message.PushAgent;

class FoundPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FoundFragment fragment;

    FoundPushSwitchListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PushAgent.getInstance(fragment.getActivity()).enable();
            // 将推送的状态写入
            DataUtil.savePushState(fragment.getActivity(), 1);
        } else {
            // Disabling and saving 0 happen together, so the stored state matches the agent.
            PushAgent.getInstance(fragment.getActivity()).disable();
            DataUtil.savePushState(fragment.getActivity(), 0);
        }
    }
}
