/*
 * Opens a web page when a home banner is tapped, but only while the fragment's cycle pager reports
 * that it is cycling. A banner whose content is an http or https address starts HTML5Activity with
 * type 3, that address, and the banner's share title, text, link and image link as extras. Any
 * other content is ignored.
 */
package com.mellavio.p2p.fragments;

import android.content.Intent;
import android.view.View;

import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.model.ADInfo;
import com.mellavio.p2p.view.CycleViewPager;

class BannerClickListener implements CycleViewPager.PageChangeListener {

    final HomeFragment fragment;

    BannerClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onBannerClick(ADInfo info, int position, View imageView) {
        if (fragment.cycleViewPager.isCycle()) {
            position = position - 1;

            /**
             * 判断类型，是内部跳转还是外部跳转
             */
            String url = info.getContent();
            String shareTitle = info.getShareTitle();

            String shareCenter = info.getShareCenter();
            String shareUrl = info.getShareUrl();
            String shareImgurl = info.getShareImgurl();

            if (url != null && !"".equals(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                // 外部跳转
                Intent intent = new Intent(fragment.getActivity(), HTML5Activity.class);
                intent.putExtra("HTML5TYPE", 3);
                intent.putExtra("BannerGotoUrl", url);
                intent.putExtra("shareTitle", shareTitle);
                intent.putExtra("shareCenter", shareCenter);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("shareImgurl", shareImgurl);
                fragment.startActivity(intent);
            }
        }
    }
}
