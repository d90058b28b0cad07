/*
 * Turns the numeric codes posted by DownloadTask into UpdateManager calls on the handler's thread:
 * 1 updates the bar, 2 installs, 3 reports failure.
 */
package com.mellavio.p2p.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager _manager) {
		manager = _manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			manager.installApk();
			break;
		case 3:
			manager.downloadFailed();
			break;
		default:
			break;
		}
	}
}
