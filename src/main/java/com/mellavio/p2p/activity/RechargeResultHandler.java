/*
 * Reacts to the recharge payment task by msg.what. 1 passes the task's orderInfo to the activity's
 * pay2. 2 puts the task's resultData into the card number field. If resultData is null or empty,
 * it instead hides the card selector and runs a CardLoader, whose handler fills the field from the
 * first saved card. -1 shows a fixed exception toast. 0 toasts the service error text, or the
 * recharge-failed string when that text is null or empty, and error code 3004 logs the user out
 * and opens login.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.LogUtil;

class RechargeResultHandler extends Handler {

	final RechargeActivity.PaymentTask holder;
	
	RechargeResultHandler(RechargeActivity.PaymentTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		
		LogUtil.i(holder.activity.TAG, "msg.what=" + what);
		if (what == 1) {
			holder.activity.pay2(holder.orderInfo);
		}
		else if (what == 2) {
			if (holder.resultData == null ||
					holder.resultData.length() == 0 ||
					"".equals(holder.resultData)) {
				holder.activity.cardSelectLayout.setVisibility(View.GONE);
				// 获取用户银行卡
				holder.activity.executor.execute(holder.activity.new CardLoader());
			}
			else {
				holder.activity.cardNumberEdit.setText(holder.resultData);
				// The unmasked number goes into both fields; only the edit text shows the masked
				// form. For example, an 18-character value keeps characters 0-3 and 14-17.
				holder.activity.bankCardNumber = holder.resultData;
				holder.activity.cardNumber = holder.resultData;
				int size = holder.resultData.length();
				holder.activity.cardNumberEdit.setText(holder.resultData.substring(0, 4) + "**********" +
						holder.resultData.substring(size - 4, size));
				if (!"".equals(holder.resultData)) {
					holder.activity.cardNumberEdit.setEnabled(false);
					holder.activity.cardSelectLayout.setVisibility(View.GONE);
				}
				else {
					holder.activity.cardSelectLayout.setVisibility(View.VISIBLE);
					holder.activity.executor.execute(holder.activity.new CardLoader());
				}
			}
		}
		else if (what == -1) {
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
		}
		else if (what == 0) {
			// 获取错误信息
			String message = holder.activity.rechargeService.getErrorMessage();
			LogUtil.i(holder.activity.TAG, "message=" + message);
			String loadFailed = holder.activity.getText(R.string.info_get_recharge_failed).toString();
			if (message == null || "".equals(message)) {
				message = loadFailed;
			}
			Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();			
			
			// 获取错误码
			int code = holder.activity.rechargeService.getErrorCode();
			LogUtil.i(holder.activity.TAG, "code=" + code);
			
			if (code == 3004) {	// session过期
				// 返回登陆页面
				ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
				
				// Logout reset: sets the page index to 0 and clears the login flag, user, token
				// and device id. It then blanks the saved login info and the saveHandPswd value.
				app.setPageIndex(0);
				app.setLoggedIn(false);
				app.setUser(null);
				app.setToken(null);
				app.setDeviceId(null);
				DataUtil.saveLoginInfo(holder.activity, "", "");
				DataUtil.saveHandPswd(holder.activity, "");
				
				Intent intent = new Intent();
				intent.setClass(holder.activity, LoginActivity.class);
				holder.activity.startActivity(intent);
			}
		}	
		
	}
}
