/*
 * Handler for NoticeIndetailsActivity that ignores msg.what and prints the JSON string from the
 * message data to standard output with a fixed prefix.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;

class NoticeDetailHandler extends Handler {
	final NoticeIndetailsActivity activity;
	
	NoticeDetailHandler(NoticeIndetailsActivity noticeindetailsactivity) {
		super();
		this.activity=noticeindetailsactivity;
	}
	@Override
	public void handleMessage(Message msg) {
		System.out.println("adasdsaasdsadsaadasdasdsadsadadad\uff1a"+msg.getData().getString("JSON"));
	}
}
