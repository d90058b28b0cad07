/*
 * Handles the result of the start screen's automatic login. On code 1 it builds or updates the
 * logged-in user from the fetched personal info, stores the user, token and device id in the app,
 * and picks the next screen; any other code counts as failure. Every branch schedules a timer task
 * 300 ms later, which posts a route code back to the activity's handler.
 */
package com.mellavio.p2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;

import java.util.Date;
import java.util.Timer;

class StartLoginHandler extends Handler {
    final StartActivity.LoginTask loginTask;

    StartLoginHandler(StartActivity.LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The progress dialog closes before any branch, on success and failure alike.
        loginTask.activity.dismissCustomDialog();

        Intent intent = new Intent();

        if (msg.what == 1) {
            ZimadaiApp app = (ZimadaiApp) loginTask.activity.getApplication();
            app.setLoggedIn(true);
            app.setLoginDate(new Date());
            app.setDeviceId(loginTask.activity.username);
            SimpleUser user = app.getLoginUser();
            // An existing user object is reused so fields already on it are kept; otherwise a
            // fresh one is made.
            if (user != null) {
                user.setPersonInfo(loginTask.personal);
            } else {
                user = new SimpleUser();
                user.setPersonInfo(loginTask.personal);
            }
            if (loginTask.personal.getId() != null && !TextUtils.isEmpty(loginTask.personal.getId()))
                user.setId(loginTask.personal.getId());
            if (loginTask.personal.getRealName() != null
                    && !TextUtils.isEmpty(loginTask.personal.getRealName()))
                user.setIdCardValidated(true);
            //判断是邮箱验证状态
            if (loginTask.personal.getEmail() != null
                    && !TextUtils.isEmpty(loginTask.personal.getEmail())) {
                user.setMailValidated(true);
                user.setMail(loginTask.personal.getEmail());
            }
            //判断手机是否关联
            if (loginTask.personal.getPhoneNumber() != null
                    && !TextUtils.isEmpty(loginTask.personal
                    .getPhoneNumber()))
                user.setMobileValidated(true);
            app.setUser(user);
            app.setToken(loginTask.loginKey);

            // Choice of next screen: showGuide false gives code 0; otherwise a null or empty saved
            // gesture password gives code 2, and a saved one sets page index 1 and gives code 1.
            if (!loginTask.activity.showGuide) {
                new Timer().schedule(new HomeRedirectTask(this), 300);
            } else if (loginTask.activity.handPswd == null
                    || "".equals(loginTask.activity.handPswd)) {
                new Timer().schedule(new SetupRedirectTask(this), 300);
            } else {
                app.setPageIndex(1);
                new Timer().schedule(new SudokuRedirectTask(this), 300);
            }

        } else {
            new Timer().schedule(new LoginFailedRedirectTask(this), 300);
        }
    }
}
