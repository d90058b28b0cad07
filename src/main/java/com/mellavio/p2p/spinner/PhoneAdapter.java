/*
 * Clearable list adapter whose rows show each PhoneItem's value as text.
 */
package com.mellavio.p2p.spinner;

import android.content.Context;

public class PhoneAdapter extends ClearableListAdapter<PhoneItem> {

	public PhoneAdapter(Context context) {
		super(context);
	}

	
}
