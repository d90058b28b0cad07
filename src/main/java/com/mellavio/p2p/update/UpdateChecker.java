/*
 * Decides whether a newer app version exists, in one of two ways. One compares the installed
 * versionCode with the value fetched from the version JSON. The other compares the Umeng
 * response's version string with the installed versionName, part by part. checkForUpdate hands the
 * whole flow to a new UpdateManager.
 */
package com.mellavio.p2p.update;

import android.content.Context;

import com.umeng.update.UpdateResponse;

public class UpdateChecker {

	public static boolean isUpdateNeeded(final Context context) {
		VersionInfo versionInfo = new VersionInfo();
		// The comparison below reads the static versionCode that this fetch leaves behind. The
		// network request runs on the calling thread.
		versionInfo.fetchRemoteVersion();
		int currentVersion = versionInfo.getVersionCode(context);

		return (currentVersion < VersionInfo.versionCode);
	}

	/** 友盟返回的版本号(如 "1.2.10")按段比较，高于已安装的 versionName 才需要更新 */
	public static boolean isUpdateNeeded(final Context context, UpdateResponse updateInfo) {
		String[] remote = (updateInfo.version == null ? "" : updateInfo.version).split("\\.");
		// String.valueOf turns a null versionName into "null", which parsePart reads as 0.
		String[] local = String.valueOf(new VersionInfo().getVersionName(context)).split("\\.");
		// Missing parts count as 0. For example, "1.2.10" against "1.2.9" differs at the third
		// part (10 > 9), so it returns true. "1.2" against "1.2.0" never differs, so it returns
		// false.
		for (int i = 0; i < Math.max(remote.length, local.length); i++) {
			int r = i < remote.length ? parsePart(remote[i]) : 0;
			int l = i < local.length ? parsePart(local[i]) : 0;
			if (r != l) {
				return r > l;
			}
		}
		return false;
	}

	private static int parsePart(String part) {
		// Keeps only the leading digits: "10" gives 10, "3beta" gives 3, and "rc1" becomes empty
		// and gives 0. A digit run too large for int throws NumberFormatException.
		String digits = part.replaceAll("\\D.*$", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	public static void checkForUpdate(final Context context) {
		UpdateManager manager = new UpdateManager(context);
		manager.start();
	}

}
