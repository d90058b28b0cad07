/*
 * On click, opens HTML5Activity from the found fragment's activity, passing HTML5TYPE with the
 * value 1 as its only extra.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.HTML5Activity;

class FoundHtml5Listener implements View.OnClickListener {
    final FoundFragment fragment;

    FoundHtml5Listener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intentHtml5 = new Intent(fragment.getActivity(), HTML5Activity.class);
        intentHtml5.putExtra("HTML5TYPE", 1);
        fragment.startActivity(intentHtml5);
    }
}
