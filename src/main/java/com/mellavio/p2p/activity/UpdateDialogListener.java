/*
 * Handles the update dialog buttons: status 5 shows a toast and finishes the activity, status 6
 * shows a toast and ends the process with System.exit(-1), and other values do nothing.
 */
package com.mellavio.p2p.activity;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogListener implements UmengDialogButtonListener {

    final UpdateHandler holder;

    UpdateDialogListener(UpdateHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5:
                holder.holder.activity.toast("User chooses update.");
                holder.holder.activity.finish();
                break;
            case 6:
                holder.holder.activity.toast("User chooses cancel.");
                System.exit(-1);
                break;
        }
    }

}
