/*
 * Click handler for one red-package row's share button. It copies that row's share text, title,
 * image and link into the activity, calls setShareContent, then opens the Umeng share panel with a
 * fixed platform order.
 */
package com.mellavio.p2p.activity;

import android.util.Log;
import android.view.View;

import com.mellavio.p2p.model.RedPackageShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
    final SendRedPackgeAcitivity.RedPackageAdapter adapter;
    /**
     * Row data captured when the listener is created; each row's button gets its own listener and
     * bean.
     */
    private final RedPackageShareBean shareBean;

    ShareClickListener(SendRedPackgeAcitivity.RedPackageAdapter Adapter, RedPackageShareBean ShareBean) {
        adapter = Adapter;
        shareBean = ShareBean;
    }

    @Override
    public void onClick(View view) {
        // These fields are written before setShareContent is called, so each click shares the row
        // it was created for.
        adapter.activity.shareContent = shareBean.getShareCenter();
        adapter.activity.shareTitle = shareBean.getShareTitle();
        adapter.activity.shareImageUrl = shareBean.getShare_imgurl();
        adapter.activity.shareTargetUrl = shareBean.getShare_url();
        Log.e("RedPackge_setShareContent()", adapter.activity.shareImageUrl + "        " + adapter.activity.shareTitle + "        " + adapter.activity.shareContent + "        " + adapter.activity.shareTargetUrl);
        adapter.activity.setShareContent();
        //友盟的自定义面板
        adapter.socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ);//设置平台顺序
        adapter.socialService.openShare(adapter.activity, false);
    }
}
