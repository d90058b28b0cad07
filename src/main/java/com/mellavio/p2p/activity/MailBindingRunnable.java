package com.mellavio.p2p.activity;

import com.mellavio.p2p.common.ZimadaiApp;

/**
 * Starts the resend countdown, then sends the code to the mail address using the session token.
 */
class MailBindingRunnable implements Runnable {
    final BindingMailConfirmListener listener;

    MailBindingRunnable(BindingMailConfirmListener Listener) {
        listener = Listener;
    }

    @Override
    public void run() {
        try{
            // The countdown starts before the request, so it keeps running if sendCode throws; any
            // exception is only printed.
            listener.activity.countDownTimer.start();

            ZimadaiApp app = (ZimadaiApp) listener.activity.getApplication();
           BindingMailActivity.mailService.sendBindEmail(

                   listener.activity.mail,
                    app.getToken());
        }catch(Exception e){
           e.printStackTrace();
        }
    }
}
