/*
 * Close button handler that finishes the card selection screen without setting a result.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class UserCardSelectCloseListener implements View.OnClickListener {
    final UserCardSelectActivity activity;

    UserCardSelectCloseListener(UserCardSelectActivity Activity) {
        activity = Activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
