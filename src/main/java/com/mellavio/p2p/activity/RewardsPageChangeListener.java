/*
 * Keeps the two tab indicator views in step with the pager. Page 1 shows only the right view,
 * while page 0 shows only the left one. Scroll callbacks do nothing.
 */
package com.mellavio.p2p.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class RewardsPageChangeListener implements ViewPager.OnPageChangeListener {

	final RewardsManagementActivity activity;
	
	RewardsPageChangeListener(RewardsManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int state, float offset, int position) {
	}

	@Override
	public void onPageSelected(int idx) {
		switch (idx) {
		case 0:
			activity.viewLeft.setVisibility(View.VISIBLE);
			activity.viewRight.setVisibility(View.INVISIBLE);
			break;
		case 1:
			activity.viewLeft.setVisibility(View.INVISIBLE);
			activity.viewRight.setVisibility(View.VISIBLE);
			break;
		// Any other index falls back to the first tab's look.
		default:
			activity.viewLeft.setVisibility(View.VISIBLE);
			activity.viewRight.setVisibility(View.INVISIBLE);
            break;
		}

	}

}
