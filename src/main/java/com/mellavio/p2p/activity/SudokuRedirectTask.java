/*
 * Timer task used when login succeeds and a gesture password is stored; it posts code 1 to the
 * start activity's handler.
 */
package com.mellavio.p2p.activity;

import java.util.TimerTask;

class SudokuRedirectTask extends TimerTask {
    final StartLoginHandler handler;

    SudokuRedirectTask(StartLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 1: gesture password input screen
        handler.loginTask.activity.handler.sendEmptyMessage(1);
    }
}
