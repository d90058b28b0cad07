/*
 * Receives Umeng update results for FoundFragment and reacts by status code. Code 0 shows Umeng's
 * update dialog with the returned info. Codes 1, 2 and 3 show toasts saying the app is current,
 * suggesting Wi-Fi, or reporting a timeout.
 */
package com.mellavio.p2p.fragments;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class FoundUpdateListener implements UmengUpdateListener {

    final FoundFragment fragment;

    FoundUpdateListener(FoundFragment foundFragment) {
        fragment = foundFragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
        UpdateResponse updateInfo) {
        // Any other status value falls through the switch and gives the user no feedback.
        switch (updateStatus) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(fragment.getActivity(),
                updateInfo);
            break;
        case 1: // has no update
            Toast.makeText(fragment.getActivity(), "您使用的是最新版本",
                Toast.LENGTH_LONG).show();
            break;
        case 2: // none wifi
            Toast.makeText(fragment.getActivity(), "建议您使用WIFI更新版本",
                Toast.LENGTH_LONG).show();
            break;
        case 3: // time out
            Toast.makeText(fragment.getActivity(), "连接超时，请稍后再试",
                Toast.LENGTH_LONG).show();
            break;
        }
    }
}
