/*
 * Returns the tapped bank card to the calling activity as a RESULT_OK intent and closes the card
 * picker.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mellavio.p2p.model.UserCard;

class UserCardItemClickListener implements AdapterView.OnItemClickListener {
    final UserCardSelectActivity activity;

    UserCardItemClickListener(UserCardSelectActivity Activity) {
        activity = Activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent data = new Intent();
        // Position indexes activity.cards directly; the id and card number become strings by
        // concatenation, so a null value arrives as "null".
        data.putExtra("bank_id", "" + ((UserCard) activity.cards.get(position)).getId());
        data.putExtra("bank_number", "" + ((UserCard) activity.cards.get(position)).getCardId());
        data.putExtra("bank_name", ((UserCard) activity.cards.get(position)).getCardName());
        data.putExtra("bank_code", ((UserCard) activity.cards.get(position)).getCardCode());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
