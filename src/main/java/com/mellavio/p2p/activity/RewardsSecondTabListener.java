/*
 * Click listener that moves the rewards pager to its second page, index 1, with a smooth scroll.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class RewardsSecondTabListener implements android.view.View.OnClickListener {
	
	final RewardsManagementActivity activity;
	
	RewardsSecondTabListener(RewardsManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(1, true);
	}

}
