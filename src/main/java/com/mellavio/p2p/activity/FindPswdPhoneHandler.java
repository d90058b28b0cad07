/*
 * Handles a phone verify code send result on the main thread. A what of 1 starts the activity's
 * timer. A what of 0 shows the api message or a send-failed default, and -1 shows a fixed error
 * toast.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class FindPswdPhoneHandler extends Handler {
	final FindPswdPhoneActivity.SendCodeTask holder;

	FindPswdPhoneHandler(FindPswdPhoneActivity.SendCodeTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			holder.activity.timer.start();
			break;
		case 0:
			String info = holder.activity.api.getMessage();
			// A null or empty api message falls back to the str_regist_send_failed text.
			if (info == null || "".equals(info)) {
				info = holder.activity
						.getText(R.string.str_regist_send_failed).toString();
			}
			Toast.makeText(holder.activity, info, Toast.LENGTH_LONG).show();
			break;
		case -1:
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
