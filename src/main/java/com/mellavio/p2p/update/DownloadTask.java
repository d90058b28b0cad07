/*
 * Downloads the update APK from a fixed URL into the cache directory on a worker thread and
 * reports to the UpdateManager that owns it. Each read stores a percentage in manager.progress and
 * posts code 1. End of stream posts code 2, and any I/O failure posts code 3. manager.cancelled is
 * checked after each written chunk so the download can stop early.
 */
package com.mellavio.p2p.update;

import com.mellavio.p2p.common.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

	final UpdateManager manager;

	DownloadTask(UpdateManager _manager) {
		manager = _manager;
	}

	@Override
	public void run() {

		try {
			URL url = new URL(AppConstants.APK_DOWNLOAD_URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();

			File file = new File(AppConstants.CACHE_DIR);
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile = new File(AppConstants.APK_FILE_PATH);

			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte buf[] = new byte[24];
			do {
				int numread = is.read(buf);
				count += numread;
				// Float division avoids integer truncation: 512 of 2048 bytes gives (512/2048)*100
				// = 25.
				manager.progress = (int) (((float) count / length) * 100);
				manager.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					manager.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!manager.cancelled);

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		}

	}
}
