/*
 * Puts the login dropdown button back to the login_down_icon drawable whenever the popup closes,
 * however it was dismissed.
 */
package com.mellavio.p2p.activity;

import android.widget.PopupWindow;

import com.mellavio.p2p.R;

class LoginPopupDismissListener implements PopupWindow.OnDismissListener {

    final LoginActivity activity;

    LoginPopupDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dropdownButton.setBackgroundResource(R.drawable.login_down_icon);
    }
}
