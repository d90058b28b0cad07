package com.mellavio.p2p.pay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Stand-in for the LLPay (连连支付) plug-in glue class MobileSecurePayer. The real class hands the
 * order to the payment plug-in, which later posts its result string to the caller's handler. This
 * billing stand-in takes the order and answers "unpaid" (user cancelled: ret_code 1006) unless a
 * test has called setPaidForTest(true); then it answers paid (ret_code 0000, result_pay SUCCESS).
 * The result is posted as Message{what, obj = JSON string}, as RechargeHandler parses it.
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
		} catch (Exception e) {
			return false;
		}
		handler.sendMessage(handler.obtainMessage(what, result.toString()));
		return true;
	}
}
