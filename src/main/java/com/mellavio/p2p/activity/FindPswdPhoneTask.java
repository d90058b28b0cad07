package com.mellavio.p2p.activity;

import android.os.Handler;

class FindPswdPhoneTask implements Runnable {
	final FindPswdPhoneConfirmListener holder;
	// Made on the UI thread with the listener; it starts the countdown only after a sent code.
	final Handler handler;

	FindPswdPhoneTask(FindPswdPhoneConfirmListener holder) {
		this.holder = holder;
		handler = holder.activity.new SendCodeTask(holder.activity.phone).handler;
	}

	@Override
	public void run() {
		// A result of 1000 starts the countdown; any other result or an exception is shown.
		try {
			int code = holder.activity.api.sendVerifyCode(
					holder.activity.phone, "FORGOT");
			handler.sendEmptyMessage(code == 1000 ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		}
	}
}
