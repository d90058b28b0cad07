/*
 * On a filter item click, empties the shown records and refreshes the adapter, then runs
 * applyFilter(position). Afterwards it dismisses the popup if one exists.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

class FundsFlowItemClickListener implements AdapterView.OnItemClickListener {
	final FundsFlowActivity activity;

	FundsFlowItemClickListener(FundsFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing first keeps rows from the old filter from mixing with rows that
		// FundsFlowHandler appends for the new one.
		activity.displayedRecords.clear();
		activity.adapter.setData(activity.displayedRecords);
		activity.adapter.notifyDataSetChanged();

		activity.applyFilter(position);

		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
