/*
 * Shows the outcome of an invite request from InviteTask. Message 1 reports success and -1 a
 * request exception. Messages 0 and 10 show the server's message, falling back to the default
 * string when it is null or empty, and on code 3004 also clear the saved session and open the
 * login screen.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class InviteResultHandler extends Handler {

    private final InviteActivity.InviteTask holder;

    InviteResultHandler(InviteActivity.InviteTask holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(holder.activity, R.string.str_invite_ok, Toast.LENGTH_LONG).show();
                break;
            case 0:
            case 10:
                String content = holder.activity.inviteApi.getMessage();

                String defMsg = holder.activity.getText(R.string.str_login_wrong).toString();
                if (content == null || "".equals(content)) {
                    content = defMsg;
                }

                Toast.makeText(holder.activity, content, Toast.LENGTH_LONG).show();

                // Reset order: the app state (page index, login flag, user, token, device id) is
                // cleared first, then the stored login info and hand password are blanked, and
                // only then does LoginActivity start.
                if (holder.activity.inviteApi.getCode() == 3004) {
                    // 清空用户缓存
                    ZimadaiApp zimadaiApp = (ZimadaiApp) holder.activity.getApplication();
                    zimadaiApp.setPageIndex(0);
                    zimadaiApp.setLoggedIn(false);
                    zimadaiApp.setUser(null);
                    zimadaiApp.setToken(null);
                    zimadaiApp.setDeviceId(null);
                    DataUtil.saveLoginInfo(holder.activity, "", "");
                    DataUtil.saveHandPswd(holder.activity, "");

                    Intent intent = new Intent();
                    intent.setClass(holder.activity, LoginActivity.class);
                    holder.activity.startActivity(intent);
                }

                break;
            case -1:
                Toast.makeText(holder.activity, R.string.str_exception_login, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
