package com.mellavio.p2p.activity;

import android.os.Handler;

import com.mellavio.p2p.common.ZimadaiApp;

/**
 * Sends a verify code to activity.phone with the current token. The resend task's handler, made
 * on the UI thread with this task, starts the countdown on 1000 and shows any other result or an
 * exception.
 */
class SecurityTelephoneTask implements Runnable {
    final SecurityTelephoneConfirmListener listener;
    final Handler handler;

    SecurityTelephoneTask(SecurityTelephoneConfirmListener listener) {
        this.listener = listener;
        handler = listener.activity.new VerifyCodeTask(listener.activity.phone).handler;
    }

    public void run() {
        try {
            ZimadaiApp app = (ZimadaiApp) listener.activity.getApplication();
            int resultCode = listener.activity.api.sendPhoneBindCode(listener.activity.phone, app.getToken());
            handler.sendEmptyMessage(resultCode == 1000 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }
}
