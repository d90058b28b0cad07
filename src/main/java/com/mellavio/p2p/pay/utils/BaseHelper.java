/*
 * Payment helpers: an object to JSON through Gson, result text to a JSONObject, and a one-button
 * alert.
 */
package com.mellavio.p2p.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 支付辅助: 订单转 JSON, 解析支付结果, 提示框
 */
public class BaseHelper {

	// 对象的非空字段转成 JSON 字符串
	public static String toJSONString(Object obj) {
		// Gson leaves null fields out by default, so unset order fields are absent from the JSON.
		return new Gson().toJson(obj);
	}

	// 支付结果字符串转成 JSONObject, 无法解析时为空对象
	public static JSONObject string2JSON(String str) {
		try {
			// Null or malformed text throws inside the constructor and yields an empty object, so
			// callers only see missing keys.
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
