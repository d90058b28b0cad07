/*
 * Applies the registration task's result. On 1, the app is marked logged in at the current time. A
 * SimpleUser is updated or created from the task's personal data and stored with the phone as
 * device id and the session id as token. Phone and password are saved as login info, and the
 * success screen opens while this one finishes. On 0, it toasts the service error text, or the
 * register-failed string when that text is empty; on -1, a fixed exception toast.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

import java.util.Date;

class RegistResultHandler extends Handler {

	final RegistActivity.RegisterTask holder;
	
	RegistResultHandler(RegistActivity.RegisterTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		holder.activity.dismissCustomDialog();
		
		int what = msg.what;
		if (what == 1) {
			ZimadaiApp application = (ZimadaiApp) holder.activity.getApplication();
			application.setLoggedIn(true);
			application.setLoginDate(new Date());
			SimpleUser user = application.getLoginUser();
			// An existing login user is reused so its other fields survive.
			if (user != null) {
				user.setPersonInfo(holder.personal);
			}
			else {
				user = new SimpleUser();
				user.setPersonInfo(holder.personal);
			}
			
			// 设置UserId
			if(holder.personal.getId() != null && !TextUtils.isEmpty(holder.personal.getId())){
				user.setId(holder.personal.getId());
			}
			// 设置用户是否实名认证
			if(holder.personal.getRealName() != null && !TextUtils.isEmpty(holder.personal.getRealName())){
				user.setIdCardValidated(true);
			}
			// 设置用户邮箱
			if(holder.personal.getEmail() != null && !TextUtils.isEmpty(holder.personal.getEmail())){
				user.setMailValidated(true);
				user.setMail(holder.personal.getEmail());
			}
			// 设置用户手机
			if(holder.personal.getPhoneNumber() != null && !TextUtils.isEmpty(holder.personal.getPhoneNumber())){
				user.setMobileValidated(true);
			}
			
			// Storing here also covers a user newly created above.
			application.setUser(user);
			application.setDeviceId(holder.phone);
			application.setToken(holder.sessionId);
			
			DataUtil.saveLoginInfo(holder.activity, holder.phone, holder.password);
			
			// 注册成功
			Intent intent = new Intent();
			intent.setClass(holder.activity, RegistSuccessActivity.class);
			holder.activity.startActivity(intent);
			
			holder.activity.finish();
		}
		else if (what == 0) {
			// 获取错误信息
			String message = holder.activity.registerService.getErrorMessage();
			String loadFailed = holder.activity.getText(R.string.str_regist_failed).toString();
			if (message == null || "".equals(message)) {
				message = loadFailed;
			}
			Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();			
		}
		else if (what == -1) {
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
		}
	}
}
