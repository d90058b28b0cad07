/*
 * Handles the result of FoundFragment's LoginTask on the main thread. A what of 1 means the
 * password check passed, and SudokuActivity is opened. Any other value shows a failure toast and
 * turns the status switch back off. If the user service also reports error code 3004, it clears
 * the session in the app object and in saved data, then sends the user to LoginActivity.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.SudokuActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class FoundLogoutHandler extends Handler {

    final FoundFragment.LoginTask holder;

    FoundLogoutHandler(FoundFragment.LoginTask loginTask) {
        holder = loginTask;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 counts as success; every other code, 0 included, takes the failure path.
        if (msg.what == 1) {
            Intent intent = new Intent();
            intent.setClass(holder.fragment.getActivity(),
                SudokuActivity.class);
            holder.fragment.getActivity().startActivity(intent);
        } else {
            Toast.makeText(holder.fragment.getActivity(),
                R.string.str_pswd_verify_failed, Toast.LENGTH_LONG).show();
            // Unchecking the switch reverts the toggle that started the verification.
            holder.fragment.statusSwitch.setChecked(false);

            // Only this error code also logs the user out; other failures leave the session as it
            // was.
            if (holder.fragment.userService.getErrorCode() == 3004) {
                ZimadaiApp app = (ZimadaiApp) holder.fragment.getActivity()
                    .getApplication();
                // Same reset as LogoutClickListener, except that the saved head URL is kept.
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser((SimpleUser) null);
                app.setToken((String) null);
                app.setDeviceId((String) null);
                DataUtil.saveLoginInfo(holder.fragment.getActivity(), "",
                    "");
                DataUtil.saveHandPswd(holder.fragment.getActivity(), "");
                Intent intent = new Intent();
                intent.setClass(holder.fragment.getActivity(),
                    LoginActivity.class);
                holder.fragment.startActivity(intent);
            }
        }
    }
}
