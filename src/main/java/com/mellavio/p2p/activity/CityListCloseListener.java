/*
 * Click listener that finishes the CityListProvinceActivity passed to it, not a city activity, on
 * any click.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class CityListCloseListener implements View.OnClickListener {
	final CityListProvinceActivity activity;

	CityListCloseListener(CityListProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
