package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengDownloadListener (the SDK's capital O names).
 */
public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
