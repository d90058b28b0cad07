/*
 * Any message, whatever its what value, clears the activity's exitPending flag; nothing else
 * happens here.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;

class MFirstHandler extends Handler {

    final MFirstActivity activity;

    MFirstHandler(MFirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending=false;
    }

}
