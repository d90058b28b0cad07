/*
 * Handles GestureTask's result on the main thread. On what 1 it runs UpdateChecker when the
 * fragment's hasGesture flag is set, and otherwise shows the up-to-date toast; other codes do
 * nothing.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.update.UpdateChecker;

class FoundUpdateHandler extends Handler {

    final FoundFragment.GestureTask holder;

    FoundUpdateHandler(FoundFragment.GestureTask gestureTask) {
        holder = gestureTask;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (holder.fragment.hasGesture) {
                try {
                    // Any exception is swallowed, so a failed check leaves the screen unchanged.
                    UpdateChecker.checkForUpdate(holder.fragment.getActivity());
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(holder.fragment.getActivity(),
                    R.string.str_update_newest, Toast.LENGTH_LONG).show();
            }
        }
    }
}
