/*
 * Keeps ChangePersonalDataActivity's selectedItem in step with its spinner by indexing items with
 * the selected position. When nothing is selected, the previous value stays.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeDataSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ChangePersonalDataActivity activity;

	ChangeDataSpinnerListener(ChangePersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedItem = activity.items.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
