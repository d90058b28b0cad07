/*
 * Rebuilds the home product tabs on the main thread once HomeDataLoader finishes. On what 1 it
 * restarts notice scrolling and refills the fragment's contents list, with one ContentBean per
 * loan whose product type names a ProductType constant. It then rebuilds the adapter on rootView
 * and swaps the placeholder image and hint for the pager. Any other code shows the default content
 * instead.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.ContentBean;
import com.mellavio.p2p.util.LogUtil;

class HomeContentHandler extends Handler {

    final HomeFragment.HomeDataLoader holder;

    HomeContentHandler(HomeFragment.HomeDataLoader homeDataLoader) {
        holder = homeDataLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            holder.fragment.startNoticeScroll();
            // 填充数据
            holder.fragment.contents.clear();
            for (int i = 0; i < holder.loans.size(); i++) {
                ContentBean bean = new ContentBean();
                // The id is the loan's index in holder.loans, not its position in contents, so
                // skipped loans leave gaps: for loans typed A, null, B the beans get ids "0" and
                // "2".
                bean.setId(i + "");
                String productType = holder.loans.get(i).getProductType();
                LogUtil.i(holder.fragment.tag, "productType = " + productType);
                // Loans whose product type is null or not a ProductType constant are skipped.
                if (productType == null) {
                    continue;
                }
                ProductType type;
                try {
                    type = ProductType.valueOf(productType);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                bean.setTitle(type.getTitle());
                bean.setContentFragment(new ContentFragment(holder.loans.get(i)));
                holder.fragment.contents.add(bean);
            }
            //适配数据
            holder.fragment.setupAdapter(holder.fragment.rootView);

            holder.fragment.viewPager.setVisibility(View.VISIBLE);
            holder.fragment.defaultInvestImage.setVisibility(View.GONE);
            holder.fragment.defaultHintText.setVisibility(View.GONE);
        } else {
            holder.fragment.showDefaultContent();
        }
    }

}
