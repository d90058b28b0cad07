package com.mellavio.p2p.activity;

import com.mellavio.p2p.common.ZimadaiApp;

/**
 * Starts the countdown timer, then sends a verify code to activity.phone with the current token.
 * Exceptions are only printed.
 */
class SecurityTelephoneTask implements Runnable {
    final SecurityTelephoneConfirmListener listener;

    SecurityTelephoneTask(SecurityTelephoneConfirmListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            listener.activity.timer.start();
            ZimadaiApp app = (ZimadaiApp) listener.activity.getApplication();
            listener.activity.api.sendPhoneBindCode(listener.activity.phone, app.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
