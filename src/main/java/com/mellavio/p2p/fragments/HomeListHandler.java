/*
 * Applies BannerLoader's result on the main thread. It first closes the activity's loading dialog,
 * then on what 1 hands the loaded banners to the fragment and hides the default banner image;
 * otherwise it shows that image.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mellavio.p2p.util.LogUtil;

class HomeListHandler extends Handler {

    final HomeFragment.BannerLoader holder;

    HomeListHandler(HomeFragment.BannerLoader bannerLoader) {
        holder = bannerLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Skipped when the fragment has no baseActivity; otherwise the dialog is closed on success
        // and failure alike.
        if (holder.fragment.baseActivity != null) {
            holder.fragment.baseActivity.dismissCustomDialog();
        }

        if (msg.what == 1) {
            LogUtil.i(holder.fragment.tag, "list.size = " + holder.banners.size());

            holder.fragment.setupBanners(holder.banners);
            holder.fragment.defaultBannerImage.setVisibility(View.GONE);
        } else {
            holder.fragment.defaultBannerImage.setVisibility(View.VISIBLE);
        }
    }
}
