/*
 * Updates the bonus list after a load. It always dismisses the progress dialog and stops refresh
 * and load-more; on what 1 it fills the summary texts and appends the bonuses. For any what, it
 * then shows the list or the no-result text depending on whether bonusList is empty, and notifies
 * the adapter.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RewardHandler extends Handler {
	
	final RewardActivity activity;
	
	RewardHandler(RewardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.dismissCustomDialog();
		
		int what = msg.what;
		
		activity.bonusListView.stopRefresh(); 
		activity.bonusListView.stopLoadMore();
		
		switch (what) {
		case 1:
			// The packet layout is visible only for bonus type SENDREDP, yet the summary texts
			// below are set for every type.
			if (activity.bonusType.equals("SENDREDP")) {
				activity.packetLayout.setVisibility(View.VISIBLE);
				activity.totalPriceText.setText(activity.rewards.totalAmount+"");
				activity.packetNumberText.setText(activity.rewards.totalNum + "");
				activity.bestNumberText.setText(activity.rewards.bestNum + "");
			}
			else {
				activity.packetLayout.setVisibility(View.INVISIBLE);
			}

			activity.totalPriceText.setText(activity.rewards.totalAmount+"");
			activity.packetNumberText.setText(activity.rewards.totalNum + "");
			activity.bestNumberText.setText(activity.rewards.bestNum + "");

			// Fewer than 20 bonuses, e.g. 12, counts as the last page and turns pull-to-load off.
			if (activity.rewards.bonuses.size() < 20) {
				activity.bonusListView.setPullLoadEnable(false);
			}
			
			activity.bonusList.addAll(activity.rewards.bonuses);
			break;
		}
		
		if (activity.bonusList.size() == 0) {
			activity.bonusListView.setVisibility(View.GONE);
			activity.noResultText.setVisibility(View.VISIBLE);
		}
		else {
			activity.bonusListView.setVisibility(View.VISIBLE);
			activity.noResultText.setVisibility(View.GONE);
		}
			
		activity.bonusAdapter.notifyDataSetChanged();
	}
}
