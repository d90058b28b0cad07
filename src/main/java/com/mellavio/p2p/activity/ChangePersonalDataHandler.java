/*
 * Shows the result of a personal data save on the main thread. A what of 1 means success. Any
 * other value is a failure. After a failure whose api code is 3004, it also resets the app's
 * session state, blanks the saved login info and saveHandPswd value, and opens LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class ChangePersonalDataHandler extends Handler {
	final ChangePersonalDataActivity.ChangePersonalDataBridge holder;

	ChangePersonalDataHandler(ChangePersonalDataActivity.ChangePersonalDataBridge holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Only 1 counts as success, so 0, -1 or any other what value takes the failure branch.
		if (msg.what == 1) {
			Toast.makeText(holder.activity, R.string.str_personal_save_ok,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(holder.activity, R.string.str_personal_save_failed,
					Toast.LENGTH_LONG).show();
			// 3004: login expired, clear the session and go to login
			if (holder.activity.api.getCode() == 3004) {
				// Page index goes back to 0 and user, token and device id are set to null before
				// login opens. This activity itself is not finished here.
				ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
				app.setPageIndex(0);
				app.setLoggedIn(false);
				app.setUser(null);
				app.setToken(null);
				app.setDeviceId(null);
				DataUtil.saveLoginInfo(holder.activity, "", "");
				DataUtil.saveHandPswd(holder.activity, "");
				Intent intent = new Intent();
				intent.setClass(holder.activity, LoginActivity.class);
				holder.activity.startActivity(intent);
			}
		}
	}
}
