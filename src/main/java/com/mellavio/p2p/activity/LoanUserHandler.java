/*
 * Handles the available-amount check made before an investment. On success the login user is read,
 * stored back as the current user and passed to checkAndInvest. Any other what value counts as
 * failure: a message is shown and, for error code 3004, the session is reset and login opened.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class LoanUserHandler extends Handler {

    final LoanInfoActivity.AvailableAmountTask holder;

    LoanUserHandler(LoanInfoActivity.AvailableAmountTask holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            // The same user object is stored and handed on, so checkAndInvest sees exactly what
            // the app now holds.
            SimpleUser simpleUser = holder.activity.app.getLoginUser();
            holder.activity.app.setUser(simpleUser);
            holder.activity.checkAndInvest(simpleUser);
        } else {
            String error = holder.activity.availableAmountService.getErrorMessage();
            // With no server message, a fixed text literal is shown instead of a string resource.
            if (error == null || "".equals(error)) {
                error = "该账号已在其他设备登录，请重新登录";
            }
            Toast.makeText(holder.activity, error, Toast.LENGTH_LONG).show();
            // 3004：登录已失效，清除登录信息并跳转到登录页
            if (holder.activity.availableAmountService.getErrorCode() == 3004) {
                holder.activity.app.setPageIndex(0);
                holder.activity.app.setLoggedIn(false);
                holder.activity.app.setUser((SimpleUser)null);
                holder.activity.app.setToken(null);
                holder.activity.app.setDeviceId(null);
                DataUtil.saveLoginInfo(holder.activity, "", "");
                DataUtil.saveHandPswd(holder.activity, "");
                Intent intent = new Intent();
                intent.setClass(holder.activity, LoginActivity.class);
                holder.activity.startActivity(intent);
            }
        }
    }
}
