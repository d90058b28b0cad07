/*
 * Click listener that moves the rewards pager to its first page, index 0, with a smooth scroll.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class RewardsFirstTabListener implements android.view.View.OnClickListener {

	final RewardsManagementActivity activity;
	
	RewardsFirstTabListener(RewardsManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(0, true);
	}
	
}
