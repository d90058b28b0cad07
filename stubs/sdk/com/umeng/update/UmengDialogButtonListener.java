package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengDialogButtonListener. Status: 5 update, 6 cancel.
 */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
