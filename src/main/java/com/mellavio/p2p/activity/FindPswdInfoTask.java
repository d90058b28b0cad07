package com.mellavio.p2p.activity;

import android.os.Message;

import com.mellavio.p2p.util.LogUtil;

class FindPswdInfoTask implements Runnable {
	final FindPswdInfoActivity activity;

	FindPswdInfoTask(FindPswdInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// A result of 1000 starts the countdown on the handler thread. Any other code sends 0
			// with the api message in obj. Exceptions are printed and send 0.
			int code = activity.api
					.sendVerifyCode(activity.phone, "FORGOT");
			// 返回"1000"成功
			LogUtil.i("FindPswdInfoActivity", "code = " + code);
			if (code == 1000) {
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} else {
				// obj可以获取错误信息
				Message msg = new Message();
				msg.what = 0;
				msg.obj = activity.api.getMessage();
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
