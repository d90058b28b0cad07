/*
 * Turns result codes posted by the mail binding task into UI on the handler's thread. Codes 1 and
 * 3 are success paths: 1 starts the activity's countdown timer, and 3 marks the new mail as bound
 * and validated on the logged-in user and opens SecurityActivity. Codes 2 and -1 show fixed
 * toasts. Codes 0 and -2 show the mail service's message, or a default text when it has none. When
 * that service's error code is 3004, they also wipe login state and open LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class BindingMailHandler extends Handler {

	final BindingMailActivity.VerifyMailTask owner;

	BindingMailHandler(BindingMailActivity.VerifyMailTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message what) {
		super.handleMessage(what);
		// The error message and code are read from the static mailService, so they reflect
		// whichever request set them last.
		if (what.what == 1) {
			owner.activity.countDownTimer.start();
		} else if (what.what == 0) {
			String msg = BindingMailActivity.mailService.getMessage();
			String strFail = owner.activity.getText(R.string.str_regist_send_failed).toString();
			// A null or empty server message falls back to the localized send-failure text.
			if (msg == null || "".equals(msg)) {
				msg = strFail;
			}
			Toast.makeText(owner.activity, msg, Toast.LENGTH_LONG).show();
			// Code 3004 resets the page index to 0 and marks the app logged out. It clears user,
			// token and device id, and blanks the saved login info and hand password.
			if (BindingMailActivity.mailService.getCode() == 3004) {
				ZimadaiApp zimadaiApp = (ZimadaiApp) owner.activity.getApplication();
				zimadaiApp.setPageIndex(0);
				zimadaiApp.setLoggedIn(false);
				zimadaiApp.setUser(null);
				zimadaiApp.setToken(null);
				zimadaiApp.setDeviceId(null);
				DataUtil.saveLoginInfo(owner.activity, "", "");
				DataUtil.saveHandPswd(owner.activity, "");
				Intent itLogin = new Intent();
				itLogin.setClass(owner.activity, LoginActivity.class);
				// LoginActivity is started without finishing this activity, so the binding screen
				// stays on the back stack below it.
				owner.activity.startActivity(itLogin);
			}
		} else if (what.what == 2) {
			Toast.makeText(owner.activity, R.string.str_email_already_existence, Toast.LENGTH_LONG).show();
		} else if (what.what == -1) {
			Toast.makeText(owner.activity, R.string.str_new_email_binding_failure, Toast.LENGTH_LONG).show();
		} else if (what.what == 3) {
			ZimadaiApp zimadaiApp = (ZimadaiApp) owner.activity.getApplication();
			// getLoginUser must return a user here. It is updated in place, so other screens
			// reading it see the bound mail as validated.
			zimadaiApp.getLoginUser().setMail(owner.activity.mail);
			zimadaiApp.getLoginUser().setMailValidated(true);
			Toast.makeText(owner.activity, R.string.str_binding_mail_sucess, Toast.LENGTH_LONG).show();
			
			Intent data = new Intent();
			// The extra comes from the task's mail field, while the user record above takes the
			// activity's mail field.
			data.putExtra("intent_email", owner.mail);
			data.setClass(owner.activity, SecurityActivity.class);
			owner.activity.startActivity(data);
			// Finishing removes the binding screen, so going back from SecurityActivity does not
			// return to it.
			owner.activity.finish();
		} else if (what.what == -2) {
			String msg = BindingMailActivity.mailService.getMessage();
			// Same handling as code 0 but with the verify-failure default text.
			String strFail = owner.activity.getText(R.string.str_regist_verify_failed).toString();
			if (msg == null || "".equals(msg)) {
				msg = strFail;
			}
			Toast.makeText(owner.activity, msg, Toast.LENGTH_LONG).show();
			if (BindingMailActivity.mailService.getCode() == 3004) {
				ZimadaiApp zimadaiApp = (ZimadaiApp) owner.activity.getApplication();
				zimadaiApp.setPageIndex(0);
				zimadaiApp.setLoggedIn(false);
				zimadaiApp.setUser(null);
				zimadaiApp.setToken(null);
				zimadaiApp.setDeviceId(null);
				DataUtil.saveLoginInfo(owner.activity, "", "");
				DataUtil.saveHandPswd(owner.activity, "");
				Intent itLogin = new Intent();
				itLogin.setClass(owner.activity, LoginActivity.class);
				owner.activity.startActivity(itLogin);
			}
		}
	}
}
