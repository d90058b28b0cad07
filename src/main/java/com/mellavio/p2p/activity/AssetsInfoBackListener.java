package com.mellavio.p2p.activity;

import android.view.View;

/**
 * Closes the assets info screen when its back view is tapped.
 */
class AssetsInfoBackListener implements View.OnClickListener {
	final AssetsInfoActivity activity;

	AssetsInfoBackListener(AssetsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing pops this screen and returns to whichever activity started it.
		activity.finish();
	}
}
