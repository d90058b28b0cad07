/*
 * Timer task used when login succeeds but no gesture password is stored; it posts code 2 to the
 * start activity's handler.
 */
package com.mellavio.p2p.activity;

import java.util.TimerTask;

class SetupRedirectTask extends TimerTask {
    final StartLoginHandler handler;

    SetupRedirectTask(StartLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 2: main screen
        handler.loginTask.activity.handler.sendEmptyMessage(2);
    }
}
