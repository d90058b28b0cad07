/*
 * Caps the amount typed into CashActivity's input at the loaded cash limits after every edit.
 */
package com.mellavio.p2p.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CashAmountWatcher implements TextWatcher {
	final CashActivity activity;

	CashAmountWatcher(CashActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// Empty text and a lone dot are skipped because they don't parse as numbers. Nothing is
		// capped until activity.cash has been set.
		if (!"".equals(str) && !".".equals(str) && activity.cash != null) {
			double amount = Double.parseDouble(str);
			// setText fires this watcher again with the capped value. Example: enable 500, most
			// 300, input 800 becomes 500, then 300 on the next pass, which exceeds neither limit
			// and stops.
			if (amount > activity.cash.getEnableAmount()) {
				activity.amountInput.setText("" + activity.cash.getEnableAmount());
			} else if (amount > activity.cash.getMostAmount()) {
				activity.amountInput.setText("" + activity.cash.getMostAmount());
			}
		}
	}
}
