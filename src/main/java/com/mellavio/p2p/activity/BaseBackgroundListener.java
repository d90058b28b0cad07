/*
 * Records when the app goes to the background: on that event it stores a false backgrounder state
 * flag and the current time as a formatted string, while foreground and stop events do nothing.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.common.AppLifecycle;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

class BaseBackgroundListener implements AppLifecycle.AppLifecycleListener {

    final BaseActivity activity;

    BaseBackgroundListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        DataUtil.saveBackgrounderState(activity.getApplicationContext(), false);
        // save the background time
        Date date = new Date();
        DataUtil.saveBackgrounderTime(activity.getApplicationContext(), DateTools.dateTime2String(date));
    }

    @Override
    public void onStop() {
    }
}
