/*
 * When the card loader posts, this handler locks the card number field and fills it from the first
 * saved card; msg itself is ignored. With no saved cards nothing changes.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;

class RechargeCardHandler extends Handler {

	final RechargeActivity.CardLoader rechargeActivity;
	
	RechargeCardHandler(RechargeActivity.CardLoader rechargeActivity) {
		this.rechargeActivity = rechargeActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (rechargeActivity.activity.userCards != null && rechargeActivity.activity.userCards.size() > 0) {
			rechargeActivity.activity.cardNumberEdit.setEnabled(false);
			// cardNumber keeps the full id while the field shows only the mask.
			rechargeActivity.activity.cardNumber = rechargeActivity.activity.userCards.get(0).getCardId();

			// Masks the id as its first four and last four characters around ten asterisks, e.g. a
			// 16-character id keeps characters 0-3 and 12-15.
			int size = rechargeActivity.activity.userCards.get(0).getCardId().length();
			rechargeActivity.activity.cardNumberEdit.setText(rechargeActivity.activity.userCards.get(0).getCardId().substring(0, 4) + "**********" +
					rechargeActivity.activity.userCards.get(0).getCardId().substring(size - 4, size));
		}
		
	}
}
