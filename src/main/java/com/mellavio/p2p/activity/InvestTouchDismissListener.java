/*
 * Closes the coupon popup on any touch of the watched view and nulls the field, returning false so
 * the view still handles the touch itself.
 */
package com.mellavio.p2p.activity;

import android.view.MotionEvent;
import android.view.View;

class InvestTouchDismissListener implements View.OnTouchListener {

    final LoanInfoActivity activity;

    InvestTouchDismissListener(LoanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.couponsPopup != null && activity.couponsPopup.isShowing()) {
            activity.couponsPopup.dismiss();
            activity.couponsPopup = null;
        }
        return false;
    }

}
