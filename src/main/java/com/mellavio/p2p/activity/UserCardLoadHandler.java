/*
 * Applies the outcome of loading the user's bank cards to the card selection screen. Code 1 binds
 * a new adapter over the activity's cards list as it stands, while -1 and 0 show toasts, with 0
 * preferring the card service's own message. Failure code 3004 also logs the user out and opens
 * login.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.BankCardAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class UserCardLoadHandler extends Handler {
    final UserCardSelectActivity.CardListHolder holder;

    UserCardLoadHandler(UserCardSelectActivity.CardListHolder CardListHolder) {
        holder = CardListHolder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {// SUCCESS
            // A new adapter is made on each success, so the list shows whatever the cards list
            // holds at that moment.
            BankCardAdapter adapter = new BankCardAdapter(holder.activity,
                    holder.activity.cards);
            holder.activity.listView.setAdapter(adapter);
        } else if (msg.what == -1) {// EXCEPTION
            Toast.makeText(holder.activity,
                    R.string.info_get_cards_failed,
                    Toast.LENGTH_LONG).show();
        } else if (msg.what == 0) {// FAILED
            String message = holder.activity.cardService.getErrorMessage();
            String def = holder.activity.getText(R.string.info_get_cards_failed)
                    .toString();
            // Blank or missing server text falls back to the default card-loading error.
            if (message == null || "".equals(message)) {
                message = def;
            }

            Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();

            // 3004 clears the app session, saved login and gesture password before redirecting to
            // login.
            if (holder.activity.cardService.getErrorCode() == 3004) {
                ZimadaiApp app = (ZimadaiApp) holder.activity
                        .getApplication();
                app.setPageIndex(0);
                app.setLoggedIn(false);
                app.setUser(null);
                app.setToken(null);
                app.setDeviceId(null);
                DataUtil.saveLoginInfo(holder.activity, "", "");
                DataUtil.saveHandPswd(holder.activity, "");
                Intent intent = new Intent();
                intent.setClass(holder.activity, LoginActivity.class);
                holder.activity.startActivity(intent);
            }

        }
    }
}
