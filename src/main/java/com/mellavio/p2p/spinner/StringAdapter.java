/*
 * Clearable list adapter whose rows show each string as it is.
 */
package com.mellavio.p2p.spinner;

import android.content.Context;

public class StringAdapter extends ClearableListAdapter<String>{

	public StringAdapter(Context context) {
		super(context);
	}
}
