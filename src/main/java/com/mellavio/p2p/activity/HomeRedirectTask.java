/*
 * Timer task that posts code 0 to the start activity's handler, so the handler switches screens
 * rather than the Timer's own thread.
 */
package com.mellavio.p2p.activity;

import java.util.TimerTask;

class HomeRedirectTask extends TimerTask {
    final StartLoginHandler handler;

    HomeRedirectTask(StartLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 0: tutorial screen
        handler.loginTask.activity.handler.sendEmptyMessage(0);
    }
}
