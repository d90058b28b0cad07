/*
 * Applies a card chosen from the popup list to RechargeActivity. It masks the card number in the
 * edit field, stores the card's number, id, name and code, updates the bank label and icon, and
 * closes the popup.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavio.p2p.model.UserCard;

class RechargeCardItemClickListener implements AdapterView.OnItemClickListener {
	
	final RechargeActivity activity;
	RechargeCardItemClickListener(RechargeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the index, unlike the friends list, which subtracts one
		// for its header row.
		UserCard ec = (UserCard) activity.userCards
				.get(position);
		activity.cardNumberEdit
				.setText(ec.getCardId());

		activity.bankCardNumber = ec.getCardId();
		// The full number stays in bankCardNumber while the field shows a masked form; for
		// example, 1234567890123456 becomes 1234**********3456. The card id needs at least 4
		// characters for the substrings below.
		int len = ec.getCardId()
				.length();
		// 只显示卡号首尾各四位
		activity.cardNumberEdit
				.setText(ec
						.getCardId()
						.substring(0, 4)
						+ "**********"
						+ ec.getCardId()
								.substring(len - 4,
										len));

		activity.bankId = ec.getId();
		activity.bankName = ec.getCardName();
		activity.bankCode = ec.getCardCode();
		activity.cardNameView
				.setText(activity.bankName);
		activity.updateBankIcon(
				activity.bankName,
				activity.bankCode
				);
		// The reference is cleared so that RechargeTouchListener's null check sees that no popup
		// is open.
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}

}
