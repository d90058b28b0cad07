/*
 * Dialog button callback that only cancels the dialog; it sends no request and does not touch the
 * activity.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

class SecurityTelephoneCancelListener implements DialogInterface.OnClickListener {
    final SecurityTelephoneActivity activity;

    SecurityTelephoneCancelListener(SecurityTelephoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
