/*
 * Displays the loan protocol fetched by ContentLoader in ProtocolContentActivity. On what 1 the
 * loader's content is parsed as HTML into protocolText. On 0 the protocolService error text, or a
 * default, is toasted, and code 3004 resets the login session and opens LoginActivity. On -1 a
 * fixed toast appears.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 借款协议正文内容UI元件控制.
 */
class ProtocolContentHandler extends Handler {

	final ProtocolContentActivity.ContentLoader wrapper;

	ProtocolContentHandler(ProtocolContentActivity.ContentLoader wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			// Html.fromHtml turns markup into styled spans, so content is read as HTML; plain
			// newlines in it do not produce line breaks.
			wrapper.activity.protocolText
					.setText(Html.fromHtml(wrapper.content));
		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_login,
					Toast.LENGTH_LONG).show();			
			
		} else if (msg.what == 0) {
			String errMsg = wrapper.activity.protocolService
					.getErrorMessage();
			String defaultMsg = wrapper.activity.getText(
					R.string.info_get_Protocol_failed).toString();
			// Null or empty error text falls back to info_get_Protocol_failed.
			if (errMsg != null && !"".equals(errMsg)) {

			} else {
				errMsg = defaultMsg;
			}
			Toast.makeText(wrapper.activity, errMsg,
					Toast.LENGTH_LONG).show();
			
			int errCode = wrapper.activity.protocolService
					.getErrorCode();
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
			
		}
	}

}
