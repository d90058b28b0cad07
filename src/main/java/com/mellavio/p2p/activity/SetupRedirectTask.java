package com.mellavio.p2p.activity;

import java.util.TimerTask;

/**
 * Posts what 2 to the start activity's handler, which opens the main screen.
 */
class SetupRedirectTask extends TimerTask {
    final LoginResultHandler2 handler;

    SetupRedirectTask(LoginResultHandler2 Handler) {
        handler = Handler;
    }

    @Override
    public void run() {
        // 2: main screen
        handler.loginResult.activity.handler.sendEmptyMessage(2);
    }
}
