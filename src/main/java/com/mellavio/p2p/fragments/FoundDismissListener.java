/*
 * Dialog button handler that only closes the dialog it belongs to; the stored FoundFragment is not
 * read and the button index is ignored.
 */
package com.mellavio.p2p.fragments;

import android.content.DialogInterface;

class FoundDismissListener implements DialogInterface.OnClickListener {

    final FoundFragment fragment;

    FoundDismissListener(FoundFragment foundFragment) {
        fragment = foundFragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        arg0.dismiss();
    }
}
