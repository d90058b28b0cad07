package com.mellavio.p2p.activity;

import android.os.Handler;

import com.mellavio.p2p.common.ZimadaiApp;

/**
 * Sends the code to the mail address using the session token. The resend task's handler, made on
 * the UI thread with this task, starts the countdown on 2000 and shows any other result or an
 * exception.
 */
class MailBindingRunnable implements Runnable {
    final BindingMailConfirmListener listener;
    final Handler handler;

    MailBindingRunnable(BindingMailConfirmListener Listener) {
        listener = Listener;
        handler = listener.activity.new VerifyMailTask(listener.activity.mail).handler;
    }

    @Override
    public void run() {
        try{
            ZimadaiApp app = (ZimadaiApp) listener.activity.getApplication();
           int result = BindingMailActivity.mailService.sendBindEmail(

                   listener.activity.mail,
                    app.getToken());
            handler.sendEmptyMessage(result == 2000 ? 1 : 0);
        }catch(Exception e){
           e.printStackTrace();
           handler.sendEmptyMessage(-1);
        }
    }
}
