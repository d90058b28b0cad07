/*
 * Closes the assets profit distribution screen when the attached view is clicked, by finishing the
 * activity it holds.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class AssetsProfitCloseListener implements View.OnClickListener {

	private final AssetsProfitDistributionActivity activity;

	AssetsProfitCloseListener(AssetsProfitDistributionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
