package com.mellavio.p2p.pay.utils;

import android.app.Activity;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the LLPay (连连支付) plug-in glue class MobileSecurePayer. The real class hands the
 * order to the payment plug-in, which later posts its result string to the caller's handler. This
 * billing stand-in takes the order and answers "unpaid" (user cancelled: ret_code 1006) unless a
 * test has called setPaidForTest(true); then it answers paid (ret_code 0000, result_pay SUCCESS).
 * The result is posted as Message{what, obj = JSON string}, as RechargeHandler parses it. When paid, the
 * payment system's notice to the merchant (a POST to the order's notify_url) is sent first.
 */
public class MobileSecurePayer {

	private static volatile boolean paidForTest = false;

	/** Test hook only: makes later pay() calls answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public boolean pay(String order, Handler handler, int what, Activity activity, boolean isTestServer) {
		JSONObject result = new JSONObject();
		try {
			JSONObject json = new JSONObject(order);
			result.put("oid_partner", json.optString("oid_partner"));
			result.put("no_order", json.optString("no_order"));
			result.put("money_order", json.optString("money_order"));
			if (paidForTest) {
				result.put("ret_code", "0000");
				result.put("ret_msg", "交易成功");
				result.put("result_pay", "SUCCESS");
			} else {
				result.put("ret_code", "1006");
				result.put("ret_msg", "用户中途取消支付操作");
			}
			final String notifyUrl = json.optString("notify_url");
			final Handler h = handler;
			final int w = what;
			final String ret = result.toString();
			new Thread() {
				public void run() {
					if (paidForTest && notifyUrl.length() > 0) {
						try {
							HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
							c.setRequestMethod("POST");
							c.getResponseCode();
							c.disconnect();
						} catch (Exception e) {
						}
					}
					h.sendMessage(h.obtainMessage(w, ret));
				}
			}.start();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
