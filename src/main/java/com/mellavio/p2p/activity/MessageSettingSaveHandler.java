/*
 * Reports the outcome of SaveSettingsTask to MessageSettingActivity with a toast: success on what
 * 1, failure on 0, and a separate text on -1. A failure whose service error code is 3004 also
 * resets the application's login state, blanks the saved login info and opens LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 消息设置保存UI元件控制.
 */
class MessageSettingSaveHandler extends Handler {

	final MessageSettingActivity.SaveSettingsTask wrapper;

	MessageSettingSaveHandler(MessageSettingActivity.SaveSettingsTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			Toast.makeText(wrapper.activity,
					R.string.info_Setting_ok, Toast.LENGTH_LONG)
					.show();
		} else if (msg.what == 0) {
			Toast.makeText(wrapper.activity,
					R.string.info_Setting_failed, Toast.LENGTH_LONG)
					.show();
			
			// The error code comes from the activity's service. Only 3004 triggers the logout
			// path; every other code ends with the toast alone.
			int errCode = wrapper.activity.service.getErrorCode();
			// 3004: 登录失效，清除登录信息并跳转登录页面
			if (3004 == errCode) {
				ZimadaiApp application = (ZimadaiApp) wrapper.activity.getApplication();
				application.setUserType(0);
				application.setLogin(false);
				application.setUser((SimpleUser) null);
				application.setLoginToken((String) null);
				application.setLoginAccount((String) null);
				
				DataUtil.saveLoginInfo(wrapper.activity, "", "");
				DataUtil.saveHandPswd(wrapper.activity, "");
				
				Intent intent = new Intent();
				intent.setClass(wrapper.activity, LoginActivity.class);
				wrapper.activity.startActivity(intent);
			}
			
		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_login,
					Toast.LENGTH_LONG).show();		
			
		}
	}

}
