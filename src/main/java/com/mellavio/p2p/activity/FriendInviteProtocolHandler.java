/*
 * Shows the invite protocol on the main thread. A what of 1 renders the task's HTML content into
 * the content view. A what of -1 shows a fixed toast, and 0 shows the api message or a
 * protocol-failed default.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.mellavio.p2p.R;

class FriendInviteProtocolHandler extends Handler {
	final FriendInviteProtocolActivity.LoadProtocolTask holder;

	FriendInviteProtocolHandler(FriendInviteProtocolActivity.LoadProtocolTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// Html.fromHtml turns the markup into styled text, so tags are not shown as literal
			// text.
			holder.activity.contentView.setText(Html.fromHtml(holder.content));
			break;
		case -1:
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			String info = holder.activity.api.getMessage();
			// A null or empty api message falls back to the info_get_Protocol_failed text.
			if (info == null || "".equals(info)) {
				info = holder.activity
						.getText(R.string.info_get_Protocol_failed).toString();
			}
			Toast.makeText(holder.activity, info, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
