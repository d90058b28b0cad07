/*
 * Parses the feedback reply code into the activity's submitState. It posts 1 to the feedback
 * handler for code 1000, and -1 otherwise.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.http.BaseRunnable;

class FeedbackResponseListener implements BaseRunnable.OnNetReturnsListener {
	final FeedbackActivity activity;

	FeedbackResponseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public int parse(String result) {
		activity.submitState = JsonParser.parseCode(result);
		if (activity.submitState == 1000) {
			activity.feedbackHandler.sendEmptyMessage(1);
			return 1;
		}
		activity.feedbackHandler.sendEmptyMessage(-1);
		// The return value is 1 whether or not the submit succeeded. The outcome travels only
		// through the handler message.
		return 1;
	}
}
