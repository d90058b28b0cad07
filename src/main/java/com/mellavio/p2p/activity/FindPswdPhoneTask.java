package com.mellavio.p2p.activity;

class FindPswdPhoneTask implements Runnable {
	final FindPswdPhoneConfirmListener holder;

	FindPswdPhoneTask(FindPswdPhoneConfirmListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The countdown starts before the SMS request, so it runs even if the request fails.
		try {
			holder.activity.timer.start();
			holder.activity.api.sendVerifyCode(
					holder.activity.phone, "FORGOT");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
