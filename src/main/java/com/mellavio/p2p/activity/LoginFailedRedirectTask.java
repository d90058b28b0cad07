package com.mellavio.p2p.activity;

import java.util.TimerTask;

/**
 * Posts what 2 after a failed login, so the main screen is shown anyway.
 */
class LoginFailedRedirectTask extends TimerTask {
    final LoginResultHandler2 handler;

    LoginFailedRedirectTask(LoginResultHandler2 Handler) {
        handler = Handler;
    }

    @Override
    public void run() {
        // 2: main screen
        handler.loginResult.activity.handler.sendEmptyMessage(2);
    }
}
