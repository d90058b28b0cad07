package com.mellavio.p2p.activity;

import com.mellavio.p2p.common.ZimadaiApp;

class FidMailSendTask implements Runnable {
	final FidMailConfirmListener holder;

	FidMailSendTask(FidMailConfirmListener holder) {
		this.holder = holder;
	}

    @Override
    public void run() {
		// The countdown starts before the request, so it runs even if sending fails. Exceptions
		// are only printed.
		try {
			holder.activity.codeTimer.start();
			ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
			holder.activity.mailService.sendMailCode(
					holder.activity.email, app.getToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
