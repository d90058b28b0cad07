/*
 * Handles loan screen messages on the handler's thread: -1 shows the text in msg.obj, opens login
 * and closes this screen; 1 opens HTML5Activity as type 4 with the URL from msg.obj as
 * AGREEMENTURL; 2 puts the UserAssets from msg.obj on the logged-in user, or on a new SimpleUser
 * when there is none.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.util.LogUtil;

class LoanInfoHandler extends Handler {

	final LoanInfoActivity activity;

	LoanInfoHandler(LoanInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case -1:
				String content = (String) msg.obj;
				Toast.makeText(this.activity.context, content, Toast.LENGTH_SHORT).show();
				this.activity.startActivity(new Intent(this.activity.context,
						LoginActivity.class));
				this.activity.finish();
				break;
			case 1:
				String url = (String) msg.obj;
				LogUtil.i(this.activity.tag, "string = " + url);
				Intent intent = new Intent(this.activity.context, HTML5Activity.class);
				intent.putExtra("HTML5TYPE", 4);
				intent.putExtra("AGREEMENTURL", url);
				this.activity.context.startActivity(intent);
				break;
			case 2:
				UserAssets ua = (UserAssets) msg.obj;
				SimpleUser tempUser = this.activity.app.getLoginUser();
				if (tempUser == null) {
					// With no logged-in user, the new SimpleUser carries only these assets when it
					// is stored.
					tempUser = new SimpleUser();
				}
				tempUser.setAssets(ua);
				// refreshBalance runs before the user is stored back; any balance it reads from
				// app.getLoginUser() is the old one when the user was null.
				this.activity.refreshBalance();
				this.activity.app.setUser(tempUser);
				break;
		}
	}
}
