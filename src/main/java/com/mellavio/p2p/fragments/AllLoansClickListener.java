/*
 * Click listener that opens HTML5Activity from the given AllLoansFragment's host activity, passing
 * the integer extra "HTML5TYPE" set to 1.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.HTML5Activity;

class AllLoansClickListener implements View.OnClickListener{
	final AllLoansFragment fragment;

	AllLoansClickListener(AllLoansFragment aFragment){
		fragment = aFragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), HTML5Activity.class);
        intent.putExtra("HTML5TYPE", 1);
        fragment.startActivity(intent);
	}
	
}
