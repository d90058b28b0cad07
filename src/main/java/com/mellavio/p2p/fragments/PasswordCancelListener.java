/*
 * Cancel button of the password dialog built for GestureTask: turns FoundFragment's status switch
 * back off, so it does not stay on without a verified password, then closes the dialog.
 */
package com.mellavio.p2p.fragments;

import android.app.Dialog;
import android.view.View;

class PasswordCancelListener implements View.OnClickListener {

    final FoundFragment.GestureTask holder;

    private final Dialog dialog;

    PasswordCancelListener(FoundFragment.GestureTask gestureTask, Dialog dialog) {
        holder = gestureTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        holder.fragment.statusSwitch.setChecked(false);
        dialog.dismiss();
    }
}
