/*
 * Handles results posted by the add-card task. On success (1) it toasts, then either returns the
 * new card to the caller or opens MFirstActivity. On -1 it shows a fixed failure toast. On 0 it
 * shows the card service's error message or a default. Error code 3004 also clears app state
 * through CommonUtils.clearApp and opens LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.CommonUtils;

class CardAddInfoHandler extends Handler {
	final CardAddInfoActivity.AddCardTask activity;

	CardAddInfoHandler(CardAddInfoActivity.AddCardTask activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			Toast.makeText(activity.activity, R.string.str_add_card_success, Toast.LENGTH_LONG).show();
			// FLAG 0: opened by the card list (request 2), which takes the new card back.
			if (activity.activity.getIntent().getIntExtra("FLAG", -1) == 0) {
				// The card goes back under the key UserCard with RESULT_OK. The early return keeps
				// MFirstActivity from also being opened.
				activity.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("UserCard", activity.card));
				activity.activity.finish();
				return;
			}
			
			// Any other FLAG value, including a missing extra (-1), lands here: MFirstActivity
			// opens with choose set to 1, and this activity is not finished.
			Intent intent = new Intent(activity.activity, MFirstActivity.class);
			intent.putExtra("choose", 1);
			activity.activity.startActivity(intent);
			
		} else if (msg.what == -1) {
			Toast.makeText(activity.activity, R.string.info_card_add_failed, Toast.LENGTH_LONG).show();
		} else if (msg.what == 0) {
			String error = activity.activity.cardService.getErrorMessage();
			String strDefault = activity.activity.getText(R.string.info_card_add_failed).toString();
			if (error == null || "".equals(error)) {
				error = strDefault;
			}
			Toast.makeText(activity.activity, error, Toast.LENGTH_LONG).show();
			// The code is read from the same cardService as the message, so both describe the last
			// failed request.
			if (activity.activity.cardService.getErrorCode() == 3004) {
				ZimadaiApp zimadaiApp = (ZimadaiApp) activity.activity.getApplication();
				CommonUtils.clearApp(activity.activity, zimadaiApp);	
				
				Intent i = new Intent();
				i.setClass(activity.activity, LoginActivity.class);
				activity.activity.startActivity(i);
			}
		}
	}
}
