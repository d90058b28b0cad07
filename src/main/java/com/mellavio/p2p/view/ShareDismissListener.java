package com.mellavio.p2p.view;

import android.content.DialogInterface;

/**
 * Stops the orientation check when the share dialog closes.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener {
    final AndroidShare share;

    ShareDismissListener(AndroidShare share) {
        this.share = share;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes share.delayedTask from share.handler, which ends its once-a-second reposting.
        share.handler.removeCallbacks(share.delayedTask);
    }
}
