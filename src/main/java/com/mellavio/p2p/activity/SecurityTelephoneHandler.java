/*
 * Handles a PhoneAvailabilityTask result on the phone-binding screen. Code 1 forwards owner.phone
 * to SecurityTelVertifyActivity for result with request code 2. Code 0 shows the api message or
 * the send-failed text and, on api code 3004, clears the session and opens LoginActivity. Code -1
 * shows the generic exception text.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class SecurityTelephoneHandler extends Handler {
    final SecurityTelephoneActivity.PhoneAvailabilityTask owner;

    SecurityTelephoneHandler(SecurityTelephoneActivity.PhoneAvailabilityTask owner) {
        this.owner = owner;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // This branch and code 3 in SecurityTelephoneBindHandler both open the verify screen
            // with request code 2, so onActivityResult cannot tell the two paths apart by that
            // code.
            Intent intent = new Intent();
            intent.putExtra("intent_phone", owner.phone);
            intent.setClass(owner.activity, SecurityTelVertifyActivity.class);
            owner.activity.startActivityForResult(intent, 2);
        } else if (msg.what == 0) {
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
                // Resets the in-memory login state, then blanks the stored login info and hand
                // password, before LoginActivity starts.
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
        } else if (msg.what == -1) {
            Toast.makeText(owner.activity, R.string.str_exception_login,
                    Toast.LENGTH_LONG).show();
        }
    }
}
