/*
 * Loads the next page of messages, notifies the adapter, then tells the activity that loading
 * finished, in that order.
 */
package com.mellavio.p2p.activity;

class MessageReloadRunnable implements Runnable {
    final MessageListActivity activity;

    MessageReloadRunnable(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadNextPage();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.onLoadFinished();
    }
}
