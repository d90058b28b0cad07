/*
 * Handles the bank list load for the add-card screen. It dismisses the activity's progress dialog
 * first, then on 1 builds bankLabels from the loaded banks. On -1 or 0 it shows a failure toast,
 * preferring the card service's error message.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class CardAddInfoQueryHandler extends Handler {
	final CardAddInfoActivity.LoadBanksTask activity;

	CardAddInfoQueryHandler(CardAddInfoActivity.LoadBanksTask activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before branching, so the dialog closes on success and on failure alike.
		activity.activity.dismissCustomDialog();
		if (msg.what == 1) {
			if (activity.activity.banks != null && activity.activity.banks.size() > 0) {
				// Labels follow list order, so bankLabels[i] names banks.get(i). bankId2 defaults
				// to the first bank's id as a string, e.g. id 7 gives "7". With a null or empty
				// list, both keep their previous values.
				activity.activity.bankLabels = new String[activity.activity.banks.size()];
				for (int i = 0; i < activity.activity.banks.size(); i++) {
					activity.activity.bankLabels[i] = activity.activity.banks.get(i).getName();
				}
				activity.activity.bankId2 = activity.activity.banks.get(0).getId() + "";
			}
		} else if (msg.what == -1) {
			Toast.makeText(activity.activity, R.string.info_get_card_failed, Toast.LENGTH_LONG).show();
		} else if (msg.what == 0) {
			String error = activity.activity.cardService.getErrorMessage();
			String strDefault = activity.activity.getText(R.string.info_get_card_failed).toString();
			if (error == null || "".equals(error)) {
				error = strDefault;
			}
			Toast.makeText(activity.activity, error, Toast.LENGTH_LONG).show();
		}
	}
}
