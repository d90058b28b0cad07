/*
 * On message 1, splits the loaded banners into those whose image is already cached on disk and
 * those that are not. A cached image is decoded and shown at once as a new flipper page. Missing
 * ones are collected in the task's pending list and, if there are any, handed to a BannerImageTask
 * on the fragment's executor. The cache file name comes from the banner URL, so a later cache hit
 * needs the file saved under that same name.
 */
package com.mellavio.p2p.fragments;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mellavio.p2p.model.Banner;
import com.mellavio.p2p.util.Base64Util;

import java.io.File;

class BannerCacheHandler extends Handler {
    final AllLoansFragment.BannerLoadTask bannerState;

    BannerCacheHandler(AllLoansFragment.BannerLoadTask bannerState) {
        this.bannerState = bannerState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                for (Banner banner : bannerState.banners) {
                    String url = banner.getUrl();
                    // The name is the Base64 encoding of the URL bytes plus ".png", joined
                    // straight onto savePath, so savePath must end with its path separator.
                    String name = Base64Util.encode(url.getBytes()) + ".png";
                    File file = new File(bannerState.fragment.savePath + name);
                    if (!file.exists()) {
                        bannerState.pendingBanners.add(banner);
                    } else {
                        bannerState.fragment.bannerBitmap = BitmapFactory
                                .decodeFile(bannerState.fragment.savePath + name);
                        bannerState.fragment.placeholderView = new ImageView(
                                bannerState.fragment.getActivity());
                        if (Build.VERSION.SDK_INT > 16) {// 防止高版本不支持此方法,版本兼容
                            bannerState.fragment.placeholderView.setBackground(new BitmapDrawable(
                                    bannerState.fragment.getResources(),
                                    bannerState.fragment.bannerBitmap));
                        } else {
                            bannerState.fragment.placeholderView
                                    .setBackgroundDrawable(new BitmapDrawable(bannerState.fragment.getResources(), bannerState.fragment.bannerBitmap));
                        }
                        bannerState.fragment.viewFlipper.addView(bannerState.fragment.placeholderView);
                    }
                }
                // Downloads start only after the loop, so all missing banners go to a single task.
                if (bannerState.pendingBanners.size() > 0) {
                    bannerState.fragment.executor.execute(bannerState.fragment.new BannerImageTask(bannerState.pendingBanners));
                }
                break;
        }
    }
}
