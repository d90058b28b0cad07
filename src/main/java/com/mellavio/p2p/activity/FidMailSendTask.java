package com.mellavio.p2p.activity;

import android.os.Handler;

import com.mellavio.p2p.common.ZimadaiApp;

class FidMailSendTask implements Runnable {
	final FidMailConfirmListener holder;
	// Made on the UI thread with the listener; it starts the countdown only after a sent code.
	final Handler handler;

	FidMailSendTask(FidMailConfirmListener holder) {
		this.holder = holder;
		handler = holder.activity.new CodeRequestTask(holder.activity.email).handler;
	}

    @Override
    public void run() {
		// A result of 1000 starts the countdown; any other result or an exception is shown.
		try {
			ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
			int code = holder.activity.mailService.sendMailCode(
					holder.activity.email, app.getToken());
			handler.sendEmptyMessage(code == 1000 ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
    }
}
