/*
 * Receives AutoLoginTask's completion message on the thread that created the task. For code 1 it
 * marks the application as logged in and stores the user the task loaded; it ignores every other
 * code.
 */
package com.mellavio.p2p.common;

import android.os.Handler;
import android.os.Message;

class AutoLoginHandler extends Handler {
    final AutoLoginTask task;

    AutoLoginHandler(AutoLoginTask _task) {
        task = _task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {

            ZimadaiApp ctx = (ZimadaiApp)task.context.getApplicationContext();

            ctx.setLoggedIn(true);
            ctx.setUser(task.loggedUser);
        }
    }
}
