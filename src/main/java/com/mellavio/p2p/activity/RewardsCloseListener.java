/*
 * Click listener that closes the rewards management screen by finishing its activity.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class RewardsCloseListener implements android.view.View.OnClickListener {

	final RewardsManagementActivity activity;
	
	RewardsCloseListener(RewardsManagementActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
