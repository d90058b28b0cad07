/*
 * Maps a route code from the start screen's timer tasks to the next activity: 0 is the tutorial, 1
 * is gesture password input with the saved pattern in the extra "hand_pswd", and 2 is the main
 * screen. It then applies the zoom transition and starts that activity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mellavio.p2p.R;

class StartRouteHandler extends Handler {
    final StartActivity activity;

    StartRouteHandler(StartActivity Activity) {
        activity = Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();

        switch (msg.what) {
            case 0:
                intent.setClass(activity, TutoialActivity.class);
                break;
            case 1:
                intent.setClass(activity, InputSudokuActivity.class);
                intent.putExtra("hand_pswd", activity.handPswd);
                break;
            case 2:
                intent.setClass(activity, MFirstActivity.class);
                break;
            // Any other code leaves the intent without a target class.
            default:
                break;
        }

        activity.overridePendingTransition(R.anim.zoom_enter,
                R.anim.zoom_exit);

        activity.startActivity(intent);

    }
}
