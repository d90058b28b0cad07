/*
 * Returns the tapped bank to the caller as RESULT_OK with bank_id (the id as a string), bank_name
 * and bank_code, then finishes CardSelectActivity.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CardSelectItemClickListener implements AdapterView.OnItemClickListener {
	final CardSelectActivity activity;

	CardSelectItemClickListener(CardSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// position indexes banks directly, so the list's adapter must present banks in the same
		// order.
		data.putExtra("bank_id", activity.banks.get(position).getId() + "");
		data.putExtra("bank_name", activity.banks.get(position).getName());
		data.putExtra("bank_code", activity.banks.get(position).getCode());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
