/*
 * Collects app-wide helpers: common request parameters, logout clean-up, copying profile data onto
 * the logged-in user, device and channel identifiers, foreground detection, JSON parsing and an
 * expected-profit figure. clearApp and appSetUser both work on the shared ZimadaiApp instance; the
 * first empties its login state and the second fills it. getProfit rounds and formats through
 * CalculateUtil.
 */
package com.mellavio.p2p.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.update.VersionInfo;

/**
 * 公共工具类
 */
public class CommonUtils {

	// 请求参数的公共部分, 调用者再加入各自的参数
	public static JsonObject getJsonParams() {
		// A fresh object is returned on each call, so one caller's added properties never reach
		// another's request.
		JsonObject obj = new JsonObject();
		obj.addProperty("platform", "android");
		return obj;
	}

	// 登录失效: 清除程序中的登录信息和保存的登录数据
	public static void clearApp(Context context, ZimadaiApp app) {
		// Clears the in-memory login state first, then overwrites the saved login, gesture
		// password and avatar URL with empty strings.
		app.clear();
		DataUtil.saveLoginInfo(context, "", "");
		DataUtil.saveHandPswd(context, "");
		DataUtil.saveHeadURL(context, "");
	}

	// 把个人信息放入程序的登录用户中
	public static void appSetUser(ZimadaiApp app, Personal personal) {
		// Reuses the current login user when there is one and creates a new one otherwise, so
		// fields already on it are kept.
		SimpleUser user = app.getLoginUser();
		if (user == null) {
			user = new SimpleUser();
		}
		user.setPersonInfo(personal);
		// Each flag below is only ever set to true here and never cleared, so an empty value
		// leaves an earlier true in place.
		if (!TextUtils.isEmpty(personal.getId())) {
			user.setId(personal.getId());
		}
		if (!TextUtils.isEmpty(personal.getRealName())) {
			user.setIdCardValidated(true);
		}
		if (!TextUtils.isEmpty(personal.getEmail())) {
			user.setMailValidated(true);
			user.setMail(personal.getEmail());
		}
		if (!TextUtils.isEmpty(personal.getPhoneNumber())) {
			user.setMobileValidated(true);
		}
		app.setUser(user);
	}

	// 渠道名: AndroidManifest 中的 UMENG_CHANNEL
	public static String getChannelName(Context context) {
		// A missing metadata bundle or key falls through to the empty string; a lookup failure is
		// printed and also returns empty.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object channel = info.metaData.get("UMENG_CHANNEL");
				if (channel != null) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	// 机器码: IMEI, 取不到时用 ANDROID_ID
	public static String getIMEICode(Context context) {
		// getDeviceId may throw without permission or may return null or empty; each of these
		// falls back to ANDROID_ID, and a result that is still null becomes the empty string.
		String code = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			code = tm.getDeviceId();
		} catch (Exception e) {
			// 没有 READ_PHONE_STATE 权限
		}
		if (TextUtils.isEmpty(code)) {
			code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return code == null ? "" : code;
	}

	public static String getVersionName(Context context) {
		return new VersionInfo().getVersionName(context);
	}

	public static boolean isAppOnForeground(Context context) {
		// True only when a process named like this package is listed with foreground importance.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static <T> T paserResult(Class<T> cls, String json) {
		return JSONUtil.jsonToBean(json, cls);
	}

	// 6位 RGB 颜色值加上不透明的 alpha, 得到8位 ARGB
	public static int sixToEight(int colour) {
		// Example: 0x3399CC becomes 0xFF3399CC; any bits already set above the low 24 are kept.
		return 0xFF000000 | colour;
	}

	// 预期收益 (元): 本金 × 年利率(%) × 期限; 按月的以12个月为一年, 按天的以365天为一年
	public static String getProfit(double interest, double amount, Integer months, Integer dayNum, String repaymentType) {
		// Months win over days when both are positive, and with neither the result is "0.00".
		// Example: 10000 at 12% for 6 months gives 10000 × 12 / 100 × 6 / 12 = 600.00, and for 30
		// days 10000 × 12 / 100 × 30 / 365 ≈ 98.63.
		double profit = 0;
		if (months != null && months > 0) {
			profit = amount * interest / 100 * months / 12;
		} else if (dayNum != null && dayNum > 0) {
			profit = amount * interest / 100 * dayNum / 365;
		}
		return CalculateUtil.formatNubmer(profit, 2, "#,##0.00");
	}
}
