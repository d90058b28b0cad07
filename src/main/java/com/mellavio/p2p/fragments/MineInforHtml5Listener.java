/*
 * On click, opens HTML5Activity from the mine fragment's stored context with HTML5TYPE 1, the same
 * extra the found fragment's listener sends.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.HTML5Activity;

class MineInforHtml5Listener implements View.OnClickListener {
    final MineInforFragment fragment;

    MineInforHtml5Listener(MineInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, HTML5Activity.class);
        intent.putExtra("HTML5TYPE", 1);
        fragment.startActivity(intent);
    }
}
