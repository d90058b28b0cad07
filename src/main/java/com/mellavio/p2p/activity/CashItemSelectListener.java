/*
 * Records the card chosen in CashActivity's spinner. Its number and id become selectedCardNo and
 * payee, and a non-empty branch name is copied into the branch input.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

class CashItemSelectListener implements AdapterView.OnItemSelectedListener {
	final CashActivity activity;

	CashItemSelectListener(CashActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes cards directly, matching the spinner adapter that CashHandler builds
		// from the same list in the same order.
		if (activity.cards != null) {
			activity.selectedCardNo = activity.cards.get(position).getCardId();
			activity.payee = activity.cards.get(position).getId();
			if (activity.cards.get(position).getBranchName() != null && !"".equals(activity.cards.get(position).getBranchName())) {
				activity.branchName = activity.cards.get(position).getBranchName();
				activity.branchInput.setText(activity.branchName);
			}
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
