/*
 * Turns the result code of a mail-binding request into feedback on the binding screen. Code 1
 * closes the screen, 0 shows the mail service's error text or a default, and -1 shows a generic
 * toast. On failure code 3004 it also wipes the stored session and credentials and opens the login
 * screen.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 邮箱验证结果处理类
 */
class MailBindingResultHandler extends Handler {
    /**
     * Task whose activity receives the finish, the toasts and the login redirect; error details
     * come from the static mail service, not from the message.
     */
    final BindingMailActivity.SendCodeTask holder;

    MailBindingResultHandler(BindingMailActivity.SendCodeTask Holder) {
        holder = Holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {//SUCCESS
            holder.activity.finish();
        } else if (msg.what == 0) {//FAILED
            String message = BindingMailActivity.mailService.getErrorMessage();
            String def = holder.activity.getText(R.string.str_regist_send_failed)
                    .toString();
            // An empty or absent server message falls back to the send-failed string, so the toast
            // never shows blank text.
            if (message == null || "".equals(message)) {
                message = def;
            }

            Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();

            // Error 3004 forces a logout: app session fields are nulled, the saved login and
            // gesture password are blanked, then the login screen opens.
            if (BindingMailActivity.mailService.getErrorCode() == 3004) {
                ZimadaiApp app = (ZimadaiApp) holder.activity
                        .getApplication();
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(holder.activity, "", "");
                DataUtil.saveHandPswd(holder.activity, "");
                Intent intent = new Intent();
                intent.setClass(holder.activity, LoginActivity.class);
                holder.activity.startActivity(intent);
            }
        } else if (msg.what == -1) {//EXCEPTION
            Toast.makeText(holder.activity, R.string.str_email_logstr_eamil_log,
                    Toast.LENGTH_LONG).show();
        }
    }
}
