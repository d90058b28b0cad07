/*
 * Keeps ChangePersonalDataActivity's selectedCity in step with the city spinner by indexing cities
 * with the selected position. When nothing is selected, the last value stays.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeDataCitySpinnerListener implements AdapterView.OnItemSelectedListener {
	final ChangePersonalDataActivity activity;

	ChangeDataCitySpinnerListener(ChangePersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		 activity.selectedCity = activity.cities.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
