/*
 * Opens pages for CardListActivity from URLs posted in msg.obj. Codes 1 and 2 start HTML5Activity
 * with HTML5TYPE 5, the URL and a type label that differs per case. Code -1 toasts the string
 * carried in msg.obj, and other codes do nothing.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CardListUrlHandler extends Handler {
	final CardListActivity activity;

	CardListUrlHandler(CardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a String or the cast throws ClassCastException; a null obj is passed
			// on as a null url.
			String url = (String) msg.obj;
			// The intent is built from the activity's context field, not from the activity itself.
			Intent i = new Intent(activity.context, HTML5Activity.class);
			i.putExtra("HTML5TYPE", 5);
			i.putExtra("url", url);
			i.putExtra("type", "更换银行卡");
			activity.startActivity(i);
			break;
		case 2:
			String url1 = (String) msg.obj;
			Intent i1 = new Intent(activity.context, HTML5Activity.class);
			i1.putExtra("HTML5TYPE", 5);
			i1.putExtra("url", url1);
			i1.putExtra("type", "银行限额说明");
			activity.startActivity(i1);
			break;
		case -1:
			String errorMsg = (String) msg.obj;
			Toast.makeText(activity.context, errorMsg, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
