/*
 * Logs the user out when the dialog button is pressed. It resets the app object's page index,
 * login flag, user, token and device id, and blanks the saved login info, gesture password and
 * head URL. It then closes the dialog and redraws FoundFragment's user info.
 */
package com.mellavio.p2p.fragments;

import android.content.DialogInterface;

import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/** 退出按钮监听*/
class LogoutClickListener implements DialogInterface.OnClickListener {

    final FoundFragment fragment;

    LogoutClickListener(FoundFragment foundFragment) {
        fragment = foundFragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ZimadaiApp app = (ZimadaiApp) fragment.getActivity().getApplication();
        app.setPageIndex(0);
        app.setLoggedIn(false);
        app.setUser((SimpleUser) null);
        app.setToken((String) null);
        app.setDeviceId((String) null);
        DataUtil.saveLoginInfo(fragment.getActivity(), "", "");
        DataUtil.saveHandPswd(fragment.getActivity(), "");
        DataUtil.saveHeadURL(fragment.getActivity(), "");

        System.out.println("dasdasdasda:2");

        arg0.dismiss();
        // Runs after the state above is cleared, so the refresh sees the logged-out values.
        fragment.refreshUserInfo();
    }
}
