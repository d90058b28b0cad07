/*
 * Toggles the login clear button as the user name changes. With an empty set the button stays
 * hidden; otherwise it shows only while the user name field holds text.
 */
package com.mellavio.p2p.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.Set;

class LoginTextWatcher implements TextWatcher {

    /**
     * Only its size is read; an empty set hides the button regardless of the text.
     */
    private final Set set;

    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity, Set set) {
        this.activity = activity;
        this.set = set;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.set.size() == 0) {
            activity.clearTextButton.setVisibility(View.INVISIBLE);
        } else {
            // Reads the edit field itself rather than s, so the check uses whatever the field
            // holds now.
            if (!TextUtils.isEmpty(this.activity.userNameEdit.getText().toString())) {
                activity.clearTextButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearTextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }


}
