/*
 * Applies the bank list load result to CardSelectActivity. On 1 it builds the activity's inner
 * BankAdapter over banks and binds it to the list. On -1 or 0 it toasts a failure, preferring the
 * cardRepository message.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class CardSelectHandler extends Handler {
	final CardSelectActivity.BankLoadTask activity;

	CardSelectHandler(CardSelectActivity.BankLoadTask activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// BankAdapter is an inner class of the activity, so it is created through the activity
			// instance with activity.new.
			activity.activity.adapter = activity.activity.new BankAdapter(activity.activity, activity.activity.banks);
			activity.activity.bankListView.setAdapter(activity.activity.adapter);
		} else if (msg.what == -1) {
			Toast.makeText(activity.activity, R.string.info_get_card_failed, Toast.LENGTH_LONG).show();
		} else if (msg.what == 0) {
			String error = activity.activity.cardRepository.getErrorMessage();
			String strDefault = activity.activity.getText(R.string.info_get_card_failed).toString();
			if (error == null || "".equals(error)) {
				error = strDefault;
			}
			Toast.makeText(activity.activity, error, Toast.LENGTH_LONG).show();
		}
	}
}
