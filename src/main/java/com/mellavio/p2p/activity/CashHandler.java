/*
 * Turns results from CashActivity's CashTask into UI on the handler's thread. 1 opens
 * CashSuccessActivity. 0 toasts the repository error or a default and, for code 3004, clears login
 * state and opens LoginActivity. -1 toasts a fixed message. 2 is the load path: it prompts to add
 * a card when there are none, shows both limits, and fills the card picker, choosing between a
 * spinner and one masked card number.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

class CashHandler extends Handler {
	final CashActivity.CashTask activity;

	CashHandler(CashActivity.CashTask activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// The cash screen is not finished, so it stays beneath the success screen.
			Intent data = new Intent(activity.activity, CashSuccessActivity.class);
			activity.activity.startActivity(data);
			
		} else if (msg.what == 0) {
			String error = activity.activity.cashRepository.getErrorMessage();
			String strDefault = activity.activity.getText(R.string.info_cash_failed).toString();
			if (error == null || "".equals(error)) {
				error = strDefault;
			}
			Toast.makeText(activity.activity, error, Toast.LENGTH_LONG).show();
			// The code is read from cashRepository, like the message above.
			if (activity.activity.cashRepository.getErrorCode() == 3004) {
				// Page index goes to 0 and the app is marked logged out. User, token and device id
				// are cleared, and saved login info and hand password are blanked.
				ZimadaiApp zimadaiApp = (ZimadaiApp) activity.activity.getApplication();
				zimadaiApp.setPageIndex(0);
				zimadaiApp.setLoggedIn(false); 
				zimadaiApp.setUser(null);
				zimadaiApp.setToken(null);
				zimadaiApp.setDeviceId(null);
				DataUtil.saveLoginInfo(activity.activity, "", "");
				DataUtil.saveHandPswd(activity.activity, "");
				Intent i = new Intent();
				i.setClass(activity.activity, LoginActivity.class);
				activity.activity.startActivity(i);
			}
		} else if (msg.what == -1) {
			Toast.makeText(activity.activity, R.string.str_exception_login, Toast.LENGTH_LONG).show();
		} else if (msg.what == 2) {
			// cards must be non-null here. With none, a dialog that ignores outside touches offers
			// the card list (confirm) or leaving (cancel). The rest of this branch still runs.
			if (activity.activity.cards.size() == 0) {
				AlertDialog dlg = new AlertDialog.Builder(activity.activity).setTitle(R.string.str_dialog_title)
						.setMessage(R.string.str_cash_nocard).setNegativeButton(R.string.str_btn_cancel, new CashNoCardCancelListener(this))
						.setPositiveButton(R.string.str_btn_ok, new CashNoCardConfirmListener(this)).create();
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
			// Both limits are passed the pattern #,##0.00 with two decimals, which renders 12345.6
			// as 12,345.60 after the ¥ sign.
			activity.activity.enableAmountText.setText("¥" + CalculateUtil.formatNubmer(activity.activity.cash.getEnableAmount(), 2, "#,##0.00"));
			activity.activity.mostAmountText.setText("¥" + CalculateUtil.formatNubmer(activity.activity.cash.getMostAmount(), 2, "#,##0.00"));
			List<String> cardItems = new ArrayList<String>();
			for (UserCard card : activity.activity.cards) {
				cardItems.add(card.getCardId());
			}

			// Several cards show the spinner, and CashItemSelectListener records the choice.
			// Exactly one card shows the text view, and its fields are set here. With none, both
			// views keep their current visibility.
			if (cardItems.size() > 1) {
				activity.activity.cardSpinner.setVisibility(View.VISIBLE);
				activity.activity.cardNumberText.setVisibility(View.GONE);
			} else if (cardItems.size() == 1) {
				activity.activity.cardSpinner.setVisibility(View.GONE);
				activity.activity.cardNumberText.setVisibility(View.VISIBLE);
				activity.activity.selectedCardNo = cardItems.get(0);
				int len = activity.activity.selectedCardNo.length();
				// Keeps the first and last four characters around ten asterisks, e.g.
				// 6222000011112222 shows as 6222**********2222. The number needs at least four
				// characters.
				activity.activity.cardNumberText.setText(activity.activity.selectedCardNo.substring(0, 4) + "**********"
						+ activity.activity.selectedCardNo.substring(len - 4, len));
				activity.activity.payee = activity.activity.cards.get(0).getId();
				// Branch and city are copied only when non-empty, so a blank value leaves any
				// earlier input in place.
				if (activity.activity.cards.get(0).getBranchName() != null && !"".equals(activity.activity.cards.get(0).getBranchName())) {
					activity.activity.branchName = activity.activity.cards.get(0).getBranchName();
					activity.activity.branchInput.setText(activity.activity.branchName);
				}
				if (activity.activity.cards.get(0).getCityId() != null && !"".equals(activity.activity.cards.get(0).getCityId())) {
					activity.activity.cityId = activity.activity.cards.get(0).getCityId();
					activity.activity.cityText.setText(activity.activity.cards.get(0).getCityName());
				}
			}

			// The adapter is rebuilt from cardItems on each load. Spinner positions match indices
			// in cards, which CashItemSelectListener relies on.
			activity.activity.cardAdapter = new ArrayAdapter<String>(activity.activity, android.R.layout.simple_spinner_item, cardItems);
			activity.activity.cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.activity.cardSpinner.setAdapter(activity.activity.cardAdapter);
		}
	}
}
