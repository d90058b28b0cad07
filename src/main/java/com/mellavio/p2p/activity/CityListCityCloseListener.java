/*
 * Click listener that ends the CityListCityActivity it holds by calling finish() on any click.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class CityListCityCloseListener implements View.OnClickListener {
	final CityListCityActivity activity;

	CityListCityCloseListener(CityListCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
