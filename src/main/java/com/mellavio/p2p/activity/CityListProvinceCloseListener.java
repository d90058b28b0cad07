/*
 * Click listener that ends the CityListProvinceActivity it holds by calling finish() on any click.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class CityListProvinceCloseListener implements View.OnClickListener {
	final CityListProvinceActivity activity;

	CityListProvinceCloseListener(CityListProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
