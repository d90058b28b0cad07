package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateListener. Status: 0 update found, 1 none, 2 no wifi,
 * 3 timeout.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
