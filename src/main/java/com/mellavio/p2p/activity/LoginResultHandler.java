/*
 * Completes a login on the handler's thread. On success it marks the app logged in and builds or
 * updates the user from the task's person info and assets. It stores the token and login pair,
 * starts an avatar download when no cached copy exists, and closes the login screen, opening the
 * main screen first when isFromGesture or isFirst is set. Failures only show a toast, using the
 * service message or a default text.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.Base64Util;
import com.mellavio.p2p.util.DataUtil;

import java.io.File;
import java.util.Date;

class LoginResultHandler extends Handler {

    final LoginActivity.LoginTask holder;

    LoginResultHandler(LoginActivity.LoginTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        holder.activity.dismissCustomDialog();

        switch (msg.what) {
            case 1:
                // 将userinfo添加到application中
                final ZimadaiApp app = (ZimadaiApp) holder.activity
                        .getApplication();
                app.setLoggedIn(true);
                app.setLoginTime(new Date());
                SimpleUser user = app.getLoginUser();
                // An existing user is reused, so validation flags set earlier stay true; the
                // checks below only ever set them to true and never clear them.
                if (user != null) {
                    user.setPersonInfo(holder.personInfo);
                    user.setAssets(holder.userAssets);
                } else {
                    user = new SimpleUser();
                    user.setPersonInfo(holder.personInfo);
                    user.setAssets(holder.userAssets);
                }
                // holder.personInfo must be non-null here; each field that is present and
                // non-empty sets an id, a validated flag or the mail.
                if (holder.personInfo.getId() != null
                        && !TextUtils.isEmpty(holder.personInfo.getId())) {
                    user.setId(holder.personInfo.getId());
                }
                if (holder.personInfo.getRealName() != null
                        && !TextUtils.isEmpty(holder.personInfo.getRealName())) {
                    user.setIdCardValidated(true);
                }
                if (holder.personInfo.getEmail() != null
                        && !TextUtils.isEmpty(holder.personInfo.getEmail())) {
                    user.setMailValidated(true);
                    user.setMail(holder.personInfo.getEmail());
                }
                if (holder.personInfo.getPhoneNumber() != null
                        && !TextUtils.isEmpty(holder.personInfo.getPhoneNumber())) {
                    user.setMobileValidated(true);
                }
                app.setUser(user);
                // The device id slot receives the user name, and the token is the task's loginKey.
                app.setDeviceId(holder.activity.username);
                app.setToken(holder.loginKey);
                DataUtil.saveLoginInfo(holder.activity,
                        holder.activity.username, holder.activity.password);
                // 如果有头像且本地没有缓存，则下载头像
                if (holder.personInfo.getAvartar() != null
                        && !TextUtils.isEmpty(holder.personInfo.getAvartar())) {
                    // The cache name is the Base64 of the avatar string's bytes plus .png. The
                    // path is joined as plain strings, so cacheDir needs a trailing separator for
                    // the file to land inside it.
                    String imgName = Base64Util.encode(holder.personInfo
                            .getAvartar().getBytes()) + ".png";
                    File img = new File(holder.activity.cacheDir + imgName);
                    if (!img.exists()) {
                        // The download runs on the activity's executor, so the login flow does not
                        // wait for it.
                        holder.activity.executor.execute(holder.activity.new ImageSaveTask(
                                holder.personInfo.getAvartar(), imgName));
                    }
                }
                DataUtil.savePhoneNum(holder.activity,
                        holder.activity.username.trim());
                // The main screen is started only when isFromGesture or isFirst is set; finish()
                // runs in every success case either way.
                if (holder.activity.isFromGesture || holder.activity.isFirst) {
                    Intent intent = new Intent(holder.activity, MFirstActivity.class);
                    holder.activity.startActivity(intent);
                }
                holder.activity.finish();
                break;
            case 0:
                String errorMsg = holder.activity.loginService.getErrorMessage();
                String defaultMsg = holder.activity
                        .getText(R.string.str_login_wrong).toString();
                if (errorMsg == null || "".equals(errorMsg)) {
                    errorMsg = defaultMsg;
                }
                Toast.makeText(holder.activity, errorMsg, Toast.LENGTH_LONG)
                        .show();
                break;
            case -1:
                Toast.makeText(holder.activity, R.string.str_exception_login,
                        Toast.LENGTH_LONG).show();
                break;
        }

    }

}
