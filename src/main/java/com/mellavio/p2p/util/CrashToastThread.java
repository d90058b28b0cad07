/*
 * Shows a long toast saying the app hit an error and will exit, using the handler's mContext, from
 * its own thread; Looper.prepare and loop give that thread the message queue a Toast needs, and
 * loop blocks until the looper quits.
 */
package com.mellavio.p2p.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashExceptionHandler exceptionHandler;

    CrashToastThread(CrashExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(this.exceptionHandler.mContext, "很抱歉,程序出现异常：," + "即将退出.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
