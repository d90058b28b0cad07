/*
 * On message 1, sets a downloaded banner bitmap as the background of its target ImageView. The
 * view, the bitmap and the fragment all come from the image download task that owns this handler.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

class BannerImageHandler extends Handler {
    final BannerImageFragment.ImageDownloadTask imageState;

    BannerImageHandler(BannerImageFragment.ImageDownloadTask imageState) {
        this.imageState = imageState;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // A null activity means the fragment has no host, so the bitmap is skipped instead
                // of reading resources from a missing activity.
                if (imageState.fragment.getActivity() == null) {
                    break;
                }
                if (Build.VERSION.SDK_INT > 16) {// 防止高版本不支持此方法,版本兼容
                    imageState.imageView.setBackground(new BitmapDrawable(imageState.fragment.getActivity().getResources(),
                            imageState.bitmap));
                } else {
                    imageState.imageView.setBackgroundDrawable(new BitmapDrawable(imageState.fragment.getActivity().getResources(), imageState.bitmap));
                }
                break;
            default:
                break;
        }
    }

}
