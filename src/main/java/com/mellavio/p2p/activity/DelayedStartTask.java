/*
 * Timer task that, when it fires, sets the zoom transition on the start activity and then launches
 * the intent it was built with.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;

import com.mellavio.p2p.R;

import java.util.TimerTask;

class DelayedStartTask extends TimerTask {
    final StartActivity activity;
    private final Intent intent;

    DelayedStartTask(StartActivity Activity, Intent Intent) {
        activity = Activity;
        intent = Intent;
    }

    @Override
    public void run() {
        activity.overridePendingTransition(R.anim.zoom_enter,
                R.anim.zoom_exit);
        activity.startActivity(intent);
    }
}
