package com.mellavio.p2p.activity;

import java.util.TimerTask;

/**
 * Posts what 1 to the start activity's handler, which opens gesture password input.
 */
class SudokuRedirectTask extends TimerTask {
    final LoginResultHandler2 handler;

    SudokuRedirectTask(LoginResultHandler2 Handler) {
        handler = Handler;
    }

    @Override
    public void run() {
        // 1: gesture password input screen
        handler.loginResult.activity.handler.sendEmptyMessage(1);
    }
}
