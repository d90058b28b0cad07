/*
 * Handles the outcome of a SubmitRealNameTask on the real-name screen, dismissing the custom
 * dialog first for every message. Code 1 marks the logged-in user as ID-validated under the
 * submitted name, passes owner.personal to CommonUtils.appSetUser and moves on to
 * CardAddInfoActivity. Code 0 shows the service message or the certify-failed text and, on service
 * code 3004, clears the app state and opens LoginActivity. Code -1 shows the certify-failed text.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.CommonUtils;

class SecurityRealHandler extends Handler {
	final SecurityRealActivity.SubmitRealNameTask owner;

	SecurityRealHandler(SecurityRealActivity.SubmitRealNameTask owner) {
		this.owner = owner;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		owner.activity.dismissCustomDialog();
		if (msg.what == 1) {
			// getLoginUser must return a user here, since its fields are set without a null check.
			SimpleUser user = ((ZimadaiApp) owner.activity.getApplication()).getLoginUser();
			user.setIdCardValidated(true);
			user.getPersonInfo().setRealName(owner.name);
			CommonUtils.appSetUser((ZimadaiApp) owner.activity.getApplication(), owner.personal);
			Intent intent = new Intent(owner.activity, CardAddInfoActivity.class);
			owner.activity.startActivity(intent);
			// Finishing removes the real-name screen, so going back from the card screen does not
			// return to it.
			owner.activity.finish();
		} else if (msg.what == 0) {
			String mes = owner.activity.service.getMessage();
			// 默认信息
			String defaultInfo = owner.activity.getText(R.string.str_certify_failed).toString();
			// 没有信息，加默认信息
			if (mes == null || "".equals(mes))
				mes = defaultInfo;
			Toast.makeText(owner.activity, mes, Toast.LENGTH_LONG).show();
			// 登录异常
			if (owner.activity.service.getCode() == 3004) {
				// 清空程序的过程数据
				ZimadaiApp app = (ZimadaiApp) owner.activity.getApplication();
				CommonUtils.clearApp(owner.activity, app);
				Intent i = new Intent();
				i.setClass(owner.activity, LoginActivity.class);
				owner.activity.startActivity(i);
			}
		} else if (msg.what == -1) {
			Toast.makeText(owner.activity, R.string.str_certify_failed,
					Toast.LENGTH_LONG).show();
		}
	}
}
