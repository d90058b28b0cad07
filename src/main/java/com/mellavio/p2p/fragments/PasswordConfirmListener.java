/*
 * Confirm button of the gesture password dialog. It reads and trims the typed password; if that is
 * blank it shows a prompt and leaves the dialog open. Otherwise it queues a LoginTask with the
 * app's token and that password on the fragment's executor, then closes the dialog.
 */
package com.mellavio.p2p.fragments;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;

class PasswordConfirmListener implements View.OnClickListener {

    final FoundFragment.GestureTask holder;

    private final Dialog dialog;

    PasswordConfirmListener(FoundFragment.GestureTask gestureTask, Dialog dialog){
        holder = gestureTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pswd = holder.fragment.gestureEdit.getText().toString().trim();
        // A password made only of spaces trims to empty and is rejected here.
        if (TextUtils.isEmpty(pswd)) {
            Toast.makeText(holder.fragment.getActivity(),
                R.string.str_input_pswd, Toast.LENGTH_SHORT).show();
        } else {
            // LoginTask is an inner class, so it is created on the fragment instance.
            holder.fragment.executor.execute(
                holder.fragment. new LoginTask(holder.fragment.app.getToken(),
                    pswd));
            dialog.dismiss();
        }
    }
}
