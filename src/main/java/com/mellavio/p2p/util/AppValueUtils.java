/*
 * Returns the app version name by delegating to CommonUtils.getVersionName.
 */
package com.mellavio.p2p.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppValueUtils {

	public static String getVerName(Context context) {
		return CommonUtils.getVersionName(context);
	}
}
