/*
 * Wraps android.util.Log so that i, w and e print only when AppConfig.DEBUG is true.
 */
package com.mellavio.p2p.util;

import android.util.Log;

import com.mellavio.p2p.AppConfig;

/**
 * 日志工具类, 只在调试模式下输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		if (AppConfig.DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (AppConfig.DEBUG) Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (AppConfig.DEBUG) Log.e(tag, String.valueOf(msg));
	}
}
