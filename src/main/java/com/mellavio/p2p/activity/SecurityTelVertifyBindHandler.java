/*
 * Handles VerifyCodeTask results on the new-phone verify screen. Code 1 starts the countdown
 * timer, and code 3 saves owner.phone on the logged-in user, shows a success toast and finishes
 * with RESULT_OK. Codes 0 and -2 show the api message, falling back to the send-failed or
 * verify-failed text, and on api code 3004 both reset the session and open LoginActivity. Code 2
 * reports that the number already exists, and code -1 shows the generic exception text.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class SecurityTelVertifyBindHandler extends Handler {
    final SecurityTelVertifyActivity.VerifyCodeTask owner;

    SecurityTelVertifyBindHandler(SecurityTelVertifyActivity.VerifyCodeTask owner) {
        this.owner = owner;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Only a successful send starts the countdown; the failure codes leave the timer
            // alone.
            owner.activity.timer.start();
        } else if (msg.what == 0) {
            // This handler reads only msg.what; the text and the code it checks come from
            // activity.api.
            String mes = owner.activity.api.getMessage();
            // 默认信息
            String defaultInfo = owner.activity.getText(
                    R.string.str_regist_send_failed).toString();
            // 没有信息，加默认信息
            if (mes == null || "".equals(mes))
                mes = defaultInfo;
            Toast.makeText(owner.activity, mes, Toast.LENGTH_LONG).show();
            // 登录异常
            if (owner.activity.api.getCode() == 3004) {
                // 清空程序的过程数据
                ZimadaiApp app = (ZimadaiApp) owner.activity.getApplication();
                // The in-memory state (page index, login flag, user, token, device id) is cleared
                // first, then the stored login info and hand password are blanked, and only then
                // is LoginActivity started.
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(owner.activity, "", "");
                DataUtil.saveHandPswd(owner.activity, "");
                Intent i = new Intent();
                i.setClass(owner.activity, LoginActivity.class);
                owner.activity.startActivity(i);
            }
        } else if (msg.what == 2) {
            Toast.makeText(owner.activity, R.string.str_regist_phone_exist,
                    Toast.LENGTH_LONG).show();
        } else if (msg.what == -1) {
            Toast.makeText(owner.activity, R.string.str_exception_login,
                    Toast.LENGTH_LONG).show();
        } else if (msg.what == 3) {
            // The new number is written only to the in-memory user object; nothing in this branch
            // stores it.
            SimpleUser user = ((ZimadaiApp) owner.activity.getApplication()).getLoginUser();
            user.getPersonInfo().setPhoneNumber(owner.phone);
            Toast.makeText(owner.activity, R.string.str_exchange_bind_success,
                    Toast.LENGTH_LONG).show();
            // SecurityTelephoneBindHandler and SecurityTelephoneHandler open this screen for
            // result with request code 2, and RESULT_OK is what their activity receives after a
            // successful bind.
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        } else if (msg.what == -2) {
            // Code -2 follows the same path as 0, but its fallback is the verify-failed text.
            String mes = owner.activity.api.getMessage();
            // 默认信息
            String defaultInfo = owner.activity.getText(
                    R.string.str_regist_verify_failed).toString();
            // 没有信息，加默认信息
            if (mes == null || "".equals(mes))
                mes = defaultInfo;
            Toast.makeText(owner.activity, mes, Toast.LENGTH_LONG).show();
            // 登录异常
            if (owner.activity.api.getCode() == 3004) {
                // 清空程序的过程数据
                ZimadaiApp app = (ZimadaiApp) owner.activity.getApplication();
                // Same reset order as in the code 0 branch: in-memory state, then stored
                // credentials, then the login screen.
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(owner.activity, "", "");
                DataUtil.saveHandPswd(owner.activity, "");
                Intent i = new Intent();
                i.setClass(owner.activity, LoginActivity.class);
                owner.activity.startActivity(i);
            }
        }
    }
}
