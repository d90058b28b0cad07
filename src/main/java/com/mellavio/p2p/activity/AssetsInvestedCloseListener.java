/*
 * Click listener that ends the AssetsInvestedDistributionActivity it was built with by calling
 * finish() on any click.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class AssetsInvestedCloseListener implements View.OnClickListener {
	final AssetsInvestedDistributionActivity activity;

	AssetsInvestedCloseListener(AssetsInvestedDistributionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
