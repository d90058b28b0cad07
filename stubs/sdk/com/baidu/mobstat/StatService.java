package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobstat SDK's StatService (an outside statistics service): it takes the
 * session and page events the app reports and sends nothing anywhere.
 */
public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(android.support.v4.app.Fragment fragment) {
	}

	public static void onPause(android.support.v4.app.Fragment fragment) {
	}

	public static void onResume(android.app.Fragment fragment) {
	}

	public static void onPause(android.app.Fragment fragment) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
