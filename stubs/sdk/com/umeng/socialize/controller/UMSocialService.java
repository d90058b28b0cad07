package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's UMSocialService (an outside share service). openShare hands the
 * share text to the system's share chooser and reports to the registered listeners that it went out
 * (code 200); the platform list only orders what the Umeng panel would show.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private String shareContent = "";

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void registerListener(SnsPostListener l) {
		listeners.add(l);
	}

	public void unregisterListener(SnsPostListener l) {
		listeners.remove(l);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		openShare(activity, null);
	}

	public void openShare(Activity activity, SnsPostListener l) {
		List<SnsPostListener> all = new ArrayList<SnsPostListener>(listeners);
		if (l != null) {
			all.add(l);
		}
		for (SnsPostListener each : all) {
			each.onStart();
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, null));
		// This reports success (200) at once, whether or not anything was shared; Umeng reports
		// the platform's actual result.
		for (SnsPostListener each : all) {
			each.onComplete(null, 200, new SocializeEntity(shareContent));
		}
	}
}
