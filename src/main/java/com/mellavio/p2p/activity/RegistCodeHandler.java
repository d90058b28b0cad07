/*
 * Handles the send-verification-code result. It always dismisses the progress dialog first. On 1,
 * it starts the activity's countdown timer. On -1 and 0, it re-enables the get-code button and
 * shows a toast. For 0 the toast uses the service's error text, with the send-failed string as
 * fallback.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.LogUtil;

class RegistCodeHandler extends Handler {

	final RegistActivity.SendVerifyCodeTask registActivity;
	
	RegistCodeHandler(RegistActivity.SendVerifyCodeTask registActivity) {
		this.registActivity = registActivity;
	}
	
    @Override
    public void handleMessage(Message msg) {    	
    	super.handleMessage(msg);
		registActivity.activity.dismissCustomDialog();
    	
		int what = msg.what;
		LogUtil.i("RegistActivity", "msg.what = " + what);
		if (what == 1) {
			registActivity.activity.countDownTimer.start();
		}
		else if (what == -1) {
			registActivity.activity.getCodeButton.setEnabled(true);
			Toast.makeText(registActivity.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
		}
		else if (what == 0) {
			// Re-enabling lets the user ask for another code after this failure.
			registActivity.activity.getCodeButton.setEnabled(true);
			
			// 获取错误信息
			String message = registActivity.activity.registerService.getErrorMessage();
			String loadFailed = registActivity.activity.getText(R.string.str_regist_send_failed).toString();
			if (message == null || "".equals(message)) {
				message = loadFailed;
			}
			Toast.makeText(registActivity.activity, message, Toast.LENGTH_LONG).show();
		}
		
    }
}
