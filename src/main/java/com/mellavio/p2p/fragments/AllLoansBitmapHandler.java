/*
 * On message 1, turns each bitmap gathered by the banner image task into an ImageView background
 * and appends it to the fragment's view flipper. The task supplies both the bitmaps and the
 * fragment, so its bitmap list must be filled before message 1 is sent; other codes are ignored.
 */
package com.mellavio.p2p.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class AllLoansBitmapHandler extends Handler {
    final AllLoansFragment.BannerImageTask bitmapState;

    AllLoansBitmapHandler(AllLoansFragment.BannerImageTask bitmapState) {
        this.bitmapState = bitmapState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                for (Bitmap bitmap : bitmapState.bitmaps) {
                    // placeholderView is overwritten on each pass, so after the loop it refers
                    // only to the last view added.
                    bitmapState.fragment.placeholderView = new ImageView(bitmapState.fragment.getActivity());
                    if (Build.VERSION.SDK_INT > 16) {// 防止高版本不支持此方法,版本兼容
                        bitmapState.fragment.placeholderView.setBackground(new BitmapDrawable(bitmapState.fragment.getResources(), bitmap));
                    } else {
                        bitmapState.fragment.placeholderView.setBackgroundDrawable(new BitmapDrawable(bitmapState.fragment.getResources(), bitmap));
                    }
                    bitmapState.fragment.viewFlipper.addView(bitmapState.fragment.placeholderView);
                }
                break;
        }
    }
}
