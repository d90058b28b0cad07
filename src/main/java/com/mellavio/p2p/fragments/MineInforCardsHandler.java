/*
 * Acts on the user-cards lookup result for the mine fragment, first dismissing the activity's
 * progress dialog. On 1, an empty card list opens the card-adding screen with FLAG "1", a
 * non-empty list opens recharge, and a null list does nothing. On -1 it shows the fixed failure
 * text. On 0 it shows the service message, or that same text, and for service code 3004 it clears
 * the login state and opens the login screen.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CardAddInfoActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.RechargeActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class MineInforCardsHandler extends Handler {
    final MineInforFragment.UserCardsTask cardsState;

    MineInforCardsHandler(MineInforFragment.UserCardsTask cardsState) {
        this.cardsState = cardsState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before the switch, so it closes for every message code.
        if (cardsState.fragment.activity != null) {
            cardsState.fragment.activity.dismissCustomDialog();
        }
        Intent intent;
        switch (msg.what) {
            case 1:
                if (cardsState.fragment.userCards != null) {
                    if (cardsState.fragment.userCards.size() == 0) {
                        intent = new Intent();
                        intent.setClass(cardsState.fragment.context, CardAddInfoActivity.class);
                        intent.putExtra("FLAG", "1");
                        cardsState.fragment.startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(cardsState.fragment.context, RechargeActivity.class);
                        cardsState.fragment.startActivity(intent);
                    }
                }
                break;
            case -1:
                Toast.makeText(cardsState.fragment.context, R.string.info_get_cards_failed,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:
                String message = cardsState.fragment.cardService.getMessage();
                // The default here is the same resource the -1 case shows.
                String defMsg = cardsState.fragment.getText(R.string.info_get_cards_failed)
                        .toString();
                String message_out = "";
                if (message == null || "".equals(message)) {
                    message_out = defMsg;
                } else {
                    message_out = message;
                }
                Toast.makeText(cardsState.fragment.context, message_out, Toast.LENGTH_LONG).show();

                int requestCode = cardsState.fragment.cardService.getCode();
                // Code 3004 causes a full logout. The application's page index is set to 0, its
                // logged-in flag to false, and its user, token and device id to null. The saved
                // login info and hand password are then blanked before the login screen opens.
                if (requestCode == 3004) {
                    ZimadaiApp app = (ZimadaiApp) cardsState.fragment.getActivity().getApplication();
                    app.setPageIndex(0);
                    app.setLoggedIn(false);
                    app.setUser(null);
                    app.setToken(null);
                    app.setDeviceId(null);

                    DataUtil.saveLoginInfo(cardsState.fragment.context, "", "");
                    DataUtil.saveHandPswd(cardsState.fragment.context, "");

                    intent = new Intent();
                    intent.setClass(cardsState.fragment.context, LoginActivity.class);
                    cardsState.fragment.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
