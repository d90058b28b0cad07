/*
 * Handles SessionCheckTask's result on the main thread, running UpdateChecker only when what is 1
 * and the fragment's isChecked flag is set; every other case does nothing.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;

import com.mellavio.p2p.update.UpdateChecker;

class HomeUpdateCheckHandler extends Handler {

    final HomeFragment.SessionCheckTask holder;

    HomeUpdateCheckHandler(HomeFragment.SessionCheckTask sessionCheckTask) {
        holder = sessionCheckTask;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (holder.fragment.isChecked) {
                try {
                    // Exceptions from the check are discarded.
                    UpdateChecker.checkForUpdate(holder.fragment.getActivity());
                } catch (Exception e) {
                }
            }
        }
    }
}
