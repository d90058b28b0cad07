package com.mellavio.p2p.activity;

import java.util.TimerTask;

/**
 * Posts what 0 to the start activity's handler, which opens the tutorial.
 */
class HomeRedirectTask extends TimerTask {
    final LoginResultHandler2 handler;

    HomeRedirectTask(LoginResultHandler2 Handler) {
        handler = Handler;
    }

    @Override
    public void run() {
        // 0: tutorial screen
        handler.loginResult.activity.handler.sendEmptyMessage(0);
    }
}
