package com.mellavio.p2p.view;

import android.widget.BaseAdapter;

/**
 * Checks the screen orientation every second while the dialog shows and switches the grid between 4
 * (portrait) and 8 (landscape) columns when it changes.
 */
class ShareDelayTask implements Runnable {
    final AndroidShare share;

    ShareDelayTask(AndroidShare share) {
        this.share = share;
    }

    @Override
    public void run() {
        int orientation = share.getOrientation();
        // columnMode holds the orientation the grid was last set up for.
        if (orientation != share.columnMode) {
            // 0 counts as portrait. Any other value gives 8 columns.
            share.gridView.setNumColumns(orientation == 0 ? 4 : 8);
            share.columnMode = orientation;
            ((BaseAdapter) share.gridView.getAdapter()).notifyDataSetChanged();
        }
        // Runs once a second until ShareDismissListener removes it.
        share.handler.postDelayed(this, 1000);
    }
}
