/*
 * Reloads the message list, tells the adapter its data changed, then signals the activity that
 * loading has finished.
 */
package com.mellavio.p2p.activity;

class MessageRefreshRunnable implements Runnable {
    final MessageListActivity activity;

    MessageRefreshRunnable(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reloadMessages();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.onLoadFinished();
    }
}
