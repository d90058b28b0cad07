/*
 * Timer task scheduled after a failed login; it posts code 2 to the start activity's handler
 * instead of opening a screen itself.
 */
package com.mellavio.p2p.activity;

import java.util.TimerTask;

class LoginFailedRedirectTask extends TimerTask {
    final StartLoginHandler handler;

    LoginFailedRedirectTask(StartLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 2: main screen
        handler.loginTask.activity.handler.sendEmptyMessage(2);
    }
}
