/*
 * Click listener that finishes the guide activity it was built with, so any tap on the attached
 * view closes that screen.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {

    private final GuideActivity activity;

    GuideCloseListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
