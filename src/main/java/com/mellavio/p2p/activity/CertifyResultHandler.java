/*
 * Handler for the certification task's result; it always dismisses the progress dialog before
 * branching on msg.what. On 1, the Personal carried in msg.obj is stored as the app's user, the
 * card info screen opens and this one finishes. On 0, it toasts the service's error text, or the
 * certify-failed string when that text is null or empty, and error code 3004 clears app state and
 * opens login. On -1, only the certify-failed toast is shown.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.util.CommonUtils;

class CertifyResultHandler extends Handler {

	final RegistSuccessActivity.AuthTask holder;
	
	CertifyResultHandler(RegistSuccessActivity.AuthTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		holder.activity.dismissCustomDialog();
		
		super.handleMessage(msg);
		int what = msg.what;
		
		if (what == 1) {
			ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
			Personal personal = (Personal) msg.obj;
			CommonUtils.appSetUser(app, personal);
			
			Intent intent = new Intent(holder.activity, CardAddInfoActivity.class);
			holder.activity.startActivity(intent);
			holder.activity.finish();
		}
		else if (what == 0) {
			// 获取错误信息
			String message = holder.activity.authService.getErrorMessage();
			String loadFailed = holder.activity.getText(R.string.str_certify_failed).toString();
			if (message == null || "".equals(message)) {
				message = loadFailed;
			}
			Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();
			
			int cmd = holder.activity.authService.getErrorCode();
			// session过期
			if(cmd == 3004){
				ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
				CommonUtils.clearApp(holder.activity, app);
				
				// This activity is not finished here, so it stays beneath the login screen.
				Intent intent = new Intent();
				intent.setClass(holder.activity, LoginActivity.class);
				holder.activity.startActivity(intent);
			}
		}
		else if (what == -1) {
			Toast.makeText(holder.activity, R.string.str_certify_failed,
					Toast.LENGTH_LONG).show();
		}
		
	}
}
