/*
 * Click listener that finishes the image activity it was built with, closing that screen.
 */
package com.mellavio.p2p.activity;

import android.view.View;

class ImageCloseListener implements View.OnClickListener {

    final ImageActivity activity;

    ImageCloseListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
