/*
 * Network callback for NoticeIndetailsActivity. parse stores the result, run through
 * JsonParser.parseEmptyString, in contentExtra and posts the raw result under key JSON to the
 * activity's handler.
 */
package com.mellavio.p2p.activity;

import android.os.Message;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;

/**
 * 默认异步回调处理.
 */
class NoticeDetailCallback implements BaseRunnable.OnNetReturnsListener {

	final NoticeIndetailsActivity activity;
	NoticeDetailCallback(NoticeIndetailsActivity noticeindetailsactivity) {
		this.activity=noticeindetailsactivity;
	}

	@Override
	public int parse(String result) {
		String resultJson = JsonParser.parseEmptyString(result);
		
		this.activity.contentExtra=resultJson;
		
		Message msg = new Message();
		msg.what = 1;
		msg.getData().putString("JSON", result);

		// sendMessage queues the message for the handler's thread. parse returns 1 whatever the
		// input.
		activity.handler.sendMessage(msg);
		
		return 1;
	}

}
