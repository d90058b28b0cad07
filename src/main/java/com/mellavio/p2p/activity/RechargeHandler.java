/*
 * Acts on a payment result string sent as msg.obj with what 1; other what values only reach the
 * base handler. The string is parsed as JSON, and ret_code, ret_msg and result_pay decide the
 * outcome. ret_code 0000 with result_pay SUCCESS opens the recharge success screen and passes the
 * activity's amount as rechargeAmount. Every other case shows an alert with the message and code,
 * except 2008, whose alert appears only when result_pay is PROCESSING.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mellavio.p2p.pay.utils.BaseHelper;

import org.json.JSONObject;

class RechargeHandler extends Handler {

	final RechargeActivity activity;
	
	RechargeHandler(RechargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String strRet = (String) msg.obj;
		switch (msg.what) {
		case 1: {
			JSONObject json = BaseHelper.string2JSON(strRet);

			String retCode = json.optString("ret_code");
			String retMsg = json.optString("ret_msg");

			// 商户业务结果
			if ("0000".equals(retCode)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Case is ignored, so a lower-case success also counts.
				if ("SUCCESS".equalsIgnoreCase(json.optString("result_pay"))) {
					Intent intent = new Intent(activity, RechargeSuccessActivity.class);
					intent.putExtra("rechargeAmount", activity.amount);
					activity.startActivity(intent);
				}
				else {
					// 商户业务结果
					BaseHelper.showDialog(activity, "提示",
							retMsg + "，交易状态码:" + retCode, android.R.drawable.ic_dialog_alert);
				}
			}
			else {
				// 商户业务结果
				if ("2008".equals(retCode)) {
					if ("PROCESSING"
							.equalsIgnoreCase(json.optString("result_pay"))) {
						BaseHelper.showDialog(activity, "提示",
								json.optString("ret_msg") + "交易状态码：" + retCode,
								android.R.drawable.ic_dialog_alert);
					}
				} else {
					BaseHelper.showDialog(activity, "提示",
							retMsg + "，交易状态码:" + retCode,
							android.R.drawable.ic_dialog_alert);
				}

			}

			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
