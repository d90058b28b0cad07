/*
 * Closes the password-change activity when the positive button of the success dialog built by
 * ModifyPswdHandler is pressed.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

/**
 * 修改密码成功确认按钮事件.
 */
class ModifyPswdDialogListener implements DialogInterface.OnClickListener {

	final ModifyPswdHandler handler;

	ModifyPswdDialogListener(ModifyPswdHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.wrapper.activity.finish();
	}
	
}
