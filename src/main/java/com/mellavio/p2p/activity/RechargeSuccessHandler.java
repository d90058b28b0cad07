/*
 * On what 1, shows a MessageDialog with dialogInfo's message when its code is nonzero. Code 0, or
 * any other what, shows nothing.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;

import com.mellavio.p2p.view.MessageDialog;

class RechargeSuccessHandler extends Handler {
	
	final RechargeSuccessActivity activity;
	
	RechargeSuccessHandler(RechargeSuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.dialogInfo.code != 0) { // 不成功，提示错误
				new MessageDialog(activity, activity.dialogInfo.message).show();
			}
			break;
		}
	}

}
