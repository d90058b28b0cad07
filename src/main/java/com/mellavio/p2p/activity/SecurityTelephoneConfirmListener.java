/*
 * On confirm, builds a SecurityTelephoneTask on the UI click thread, which creates the task's
 * result handler there, then hands the task to the activity's executor.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class SecurityTelephoneConfirmListener implements DialogInterface.OnClickListener {
    final SecurityTelephoneActivity activity;

    SecurityTelephoneConfirmListener(SecurityTelephoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.executor
                .execute(new SecurityTelephoneTask(SecurityTelephoneConfirmListener.this));
    }
}
