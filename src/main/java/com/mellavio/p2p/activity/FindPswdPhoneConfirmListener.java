/*
 * Confirm listener that runs a FindPswdPhoneTask on a cached thread pool. A new pool is made for
 * each click, so the code request leaves the UI thread.
 */
package com.mellavio.p2p.activity;

import android.content.DialogInterface;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

class FindPswdPhoneConfirmListener implements DialogInterface.OnClickListener {
	final FindPswdPhoneActivity activity;

	FindPswdPhoneConfirmListener(FindPswdPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((ThreadPoolExecutor) Executors.newCachedThreadPool())
				.execute(new FindPswdPhoneTask(this));
	}
}
