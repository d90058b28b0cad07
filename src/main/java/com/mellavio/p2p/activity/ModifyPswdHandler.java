/*
 * Presents the result of ChangePswdTask in ModifyPswdActivity. Success opens a dialog whose OK
 * button, through ModifyPswdDialogListener, finishes the activity. Failure shows the service error
 * or a default text and, on code 3004, logs the user out and opens LoginActivity. -1 shows a fixed
 * toast.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 修改密码UI元件控制.
 */
class ModifyPswdHandler extends Handler {

	final ModifyPswdActivity.ChangePswdTask wrapper;

	ModifyPswdHandler(ModifyPswdActivity.ChangePswdTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			String contentMsg = wrapper.activity.getString(R.string.str_set_pswd_success);

			// The listener receives this handler so it can reach the activity through wrapper when
			// the button is tapped.
			final AlertDialog dialog = new AlertDialog.Builder(wrapper.activity)
					.setTitle(R.string.str_set_pswd_success_title).setMessage(contentMsg)
					.setPositiveButton(R.string.str_btn_ok, 
							new ModifyPswdDialogListener(this)).create();
			
			// Taps outside the dialog do not dismiss it, so leaving through OK is the path that
			// finishes the activity.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else if (msg.what == 0) {
			String errMsg = wrapper.activity.service.getErrorMessage();
			String defaultMsg = wrapper.activity.getText(R.string.info_set_pswd_failed).toString();
			// A null or empty service message is replaced by info_set_pswd_failed.
			if (errMsg != null && !"".equals(errMsg)) {

			} else {
				errMsg = defaultMsg;
			}
			Toast.makeText(wrapper.activity, 
					errMsg, Toast.LENGTH_LONG).show();
			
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
