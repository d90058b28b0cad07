package com.mellavio.p2p.activity;

import com.mellavio.p2p.common.ZimadaiApp;

/**
 * Starts the countdown timer before sending the bind code to activity.phone with the current
 * token. Exceptions are only printed.
 */
class SecurityTelVertifyTask implements Runnable {
	final SecurityTelVertifyConfirmListener listener;

	SecurityTelVertifyTask(SecurityTelVertifyConfirmListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			listener.activity.timer.start();
			ZimadaiApp app = (ZimadaiApp) listener.activity.getApplication();
			listener.activity.api.sendNewPhoneBindCode(listener.activity.phone, app.getToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
