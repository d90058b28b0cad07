package com.mellavio.p2p.update;

import android.content.Context;

public class UpdateChecker {

	public static boolean isUpdateNeeded(final Context context) {
		VersionInfo versionInfo = new VersionInfo();
		versionInfo.fetchRemoteVersion();
		int currentVersion = versionInfo.getVersionCode(context);

		return (currentVersion < VersionInfo.versionCode);
	}

	public static void checkForUpdate(final Context context) {
		UpdateManager manager = new UpdateManager(context);
		manager.start();
	}

}
