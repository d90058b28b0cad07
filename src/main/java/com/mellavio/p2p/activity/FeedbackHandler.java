/*
 * Shows the feedback submit result. A what of 1 thanks the user, clears the input and closes the
 * screen. Any other value shows a failure toast.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler {
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, "已经收到您的宝贵意见！", Toast.LENGTH_LONG)
					.show();
			activity.feedbackInput.setText("");
			activity.finish();
		} else {
			Toast.makeText(activity, "提交失败！", Toast.LENGTH_LONG).show();
		}
	}
}
