/*
 * Copies notification settings fetched by FetchSettingsTask into the checkboxes of
 * MessageSettingActivity. Each setting names an operation (TOPUP, WITHDRAWDEPOSIT, INVESTSUCCESS
 * or REFUND) and carries three flags: SMS, in-station message and email. These go to the channel1,
 * channel2 and channel3 views for that operation. On what 0 it shows a fixed failure toast and,
 * for error code 3004, wipes the session and opens LoginActivity. On -1 it shows another fixed
 * toast.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.MessageSetting;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 消息设置查询UI元件控制.
 */
class MessageSettingQueryHandler extends Handler {

	final MessageSettingActivity.FetchSettingsTask wrapper;

	MessageSettingQueryHandler(MessageSettingActivity.FetchSettingsTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			// Settings with any other operation name are skipped. If two entries share a name, the
			// later one decides the checkbox state.
			for (MessageSetting setting : wrapper.settings) {
				if ("TOPUP".equals(setting.getInformOperate())) {
					wrapper.activity.channel1Topup
							.setChecked(setting.isOpenSms());
					wrapper.activity.channel2Topup
							.setChecked(setting.isOpenInstationSms());
					wrapper.activity.channel3Topup
							.setChecked(setting.isOpenEmail());
				} else if ("WITHDRAWDEPOSIT".equals(setting.getInformOperate())) {
					wrapper.activity.channel1Withdraw
							.setChecked(setting.isOpenSms());
					wrapper.activity.channel2Withdraw
							.setChecked(setting.isOpenInstationSms());
					wrapper.activity.channel3Withdraw
							.setChecked(setting.isOpenEmail());
				} else if ("INVESTSUCCESS".equals(setting.getInformOperate())) {
					wrapper.activity.channel1Invest
							.setChecked(setting.isOpenSms());
					wrapper.activity.channel2Invest
							.setChecked(setting.isOpenInstationSms());
					wrapper.activity.channel3Invest
							.setChecked(setting.isOpenEmail());
				} else if ("REFUND".equals(setting.getInformOperate())) {
					wrapper.activity.channel1Refund
							.setChecked(setting.isOpenSms());
					wrapper.activity.channel2Refund
							.setChecked(setting.isOpenInstationSms());
					wrapper.activity.channel3Refund
							.setChecked(setting.isOpenEmail());
				}
			}
		} else if (msg.what == 0) {
			// Unlike the list handlers, this one never shows the service's error message; the
			// toast always uses info_get_Setting_failed.
			Toast.makeText(wrapper.activity,
					R.string.info_get_Setting_failed, Toast.LENGTH_LONG)
					.show();
			
			int errCode = wrapper.activity.service.getErrorCode();
			// 3004: 登录失效，清除登录信息并跳转登录页面
			if (3004 == errCode) {
				// The application is set back to user type 0 with no user, token or account. The
				// persisted login info and the saveHandPswd value are blanked before LoginActivity
				// starts.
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
