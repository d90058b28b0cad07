/*
 * Click listener that closes the invite friends screen by finishing the activity's mContext, which
 * must be an Activity or the cast throws.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.view.View;

class InviteFriendsCloseListener implements View.OnClickListener {

    private final InviteFriendsActivity activity;

    InviteFriendsCloseListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ((Activity) activity.mContext).finish();
    }
}
