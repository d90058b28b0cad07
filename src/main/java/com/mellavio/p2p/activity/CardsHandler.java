/*
 * Handles the outcome of the user-cards task on the handler's thread. After closing the progress
 * dialog, it either sends the user to add a card or to recharge, or shows an error. For error code
 * 3004 it also clears app state and opens login.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.CommonUtils;

class CardsHandler extends Handler {

    /**
     * Task whose activity holds the card list, card service and app object that this handler
     * reads.
     */
    final LoanInfoActivity.UserCardsTask holder;

    CardsHandler(LoanInfoActivity.UserCardsTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Dismissed first for every message, including what values the switch does not handle.
        holder.activity.dismissCustomDialog();

        switch (msg.what) {
            case 1:
                // A null list does nothing; an empty list opens the card-add screen with FLAG "1",
                // and any other list opens recharge.
                if (holder.activity.userCards != null) {
                    if (holder.activity.userCards.size() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(holder.activity,
                                CardAddInfoActivity.class);
                        intent.putExtra("FLAG", "1");
                        holder.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(holder.activity, RechargeActivity.class);
                        holder.activity.startActivity(intent);
                    }
                }
                break;
            case -1:
                Toast toast = Toast.makeText(holder.activity,
                        R.string.info_get_cards_failed, Toast.LENGTH_LONG);
                toast.show();
                break;
            case 0:
                String errorMsg = holder.activity.userCardService.getErrorMessage();
                String defaultMsg = holder.activity.getText(
                        R.string.info_get_cards_failed).toString();
                // A null or empty server message falls back to the resource text for failed card
                // loading.
                if (errorMsg == null || "".equals(errorMsg)) {
                    errorMsg = defaultMsg;
                }
                Toast.makeText(holder.activity, errorMsg, Toast.LENGTH_LONG)
                        .show();

                // Error code 3004 also wipes app state through CommonUtils.clearApp and then opens
                // login; the toast above is still shown first.
                if (holder.activity.userCardService.getErrorCode() == 3004) {
                    CommonUtils.clearApp(holder.activity, holder.activity.app);
                    Intent intent = new Intent();
                    intent.setClass(holder.activity, LoginActivity.class);
                    holder.activity.startActivity(intent);
                }
                break;
        }

    }

}
