/*
 * Sends the read status for the activity's selectedMessage, taken when run rather than when
 * created, together with the app token; any exception is caught and dropped.
 */
package com.mellavio.p2p.activity;

class MessageReadRunnable implements Runnable {

    final MessageItemClickListener listener;

    MessageReadRunnable(MessageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.activity.service.setMessageStatus(listener.activity.app.getToken(),
                    listener.activity.selectedMessage.getId());
        } catch (Exception e) {
        }
    }

}
