package com.mellavio.p2p.activity;

class MessageReadRunnable implements Runnable {

    final MessageItemClickListener listener;

    MessageReadRunnable(MessageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.activity.service.markMessageRead(listener.activity.selectedMessage.getId(),
                    listener.activity.app.getToken());
        } catch (Exception e) {
        }
    }

}
