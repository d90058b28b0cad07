/*
 * Applies the card list load result to CardListActivity. On 1 it binds a BankCardAdapter over the
 * loaded cards and shows the add-card layout only when there are none. On -1 or 0 it toasts a
 * failure. On 0 with error code 3004, it clears app state through CommonUtils.clearApp and opens
 * LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.BankCardAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.CommonUtils;

class CardListHandler extends Handler {
	final CardListActivity.CardLoadTask activity;

	CardListHandler(CardListActivity.CardLoadTask activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// The adapter is set before the empty check, so the list is rebound on every
			// successful load.
			BankCardAdapter adapter = new BankCardAdapter(activity.activity, activity.activity.cards);
			activity.activity.cardListView.setAdapter(adapter);
			// Null and empty are treated alike and show the add-card layout. The change-card
			// layout is hidden in both branches.
			if (activity.activity.cards == null || activity.activity.cards.size() == 0) {
				activity.activity.addCardLayout.setVisibility(View.VISIBLE);
				activity.activity.changeCardLayout.setVisibility(View.GONE);
			} else {
				activity.activity.addCardLayout.setVisibility(View.GONE);
				activity.activity.changeCardLayout.setVisibility(View.GONE);
			}
		} else if (msg.what == -1) {
			Toast.makeText(activity.activity, R.string.info_get_cards_failed, Toast.LENGTH_LONG).show();
		} else if (msg.what == 0) {
			// Message and code both come from the activity's cardRepository, falling back to the
			// localized load-failure text.
			String error = activity.activity.cardRepository.getErrorMessage();
			String strDefault = activity.activity.getText(R.string.info_get_cards_failed).toString();
			if (error == null || "".equals(error)) {
				error = strDefault;
			}
			Toast.makeText(activity.activity, error, Toast.LENGTH_LONG).show();
			if (activity.activity.cardRepository.getErrorCode() == 3004) {
				ZimadaiApp zimadaiApp = (ZimadaiApp) activity.activity.getApplication();
				CommonUtils.clearApp(activity.activity, zimadaiApp);
				
				Intent it = new Intent();
				it.setClass(activity.activity, LoginActivity.class);
				activity.activity.startActivity(it);
			}
		}
	}
}
