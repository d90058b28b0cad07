/*
 * Dismisses the activity's progress dialog for every message. Then a what of 0 shows the api
 * message as a short toast, and 1 starts the resend timer.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FindPswdInfoHandler extends Handler {
	final FindPswdInfoActivity activity;

	FindPswdInfoHandler(FindPswdInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissal happens before the switch, so the dialog also closes for unknown what values.
		activity.dismissCustomDialog();
		switch (msg.what) {
		case 0:
			// 错误信息提示
			String info = activity.api.getMessage();
			Toast.makeText(activity.context, info, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// 短信发送成功
			activity.timer.start();
			break;
		}
	}

}
