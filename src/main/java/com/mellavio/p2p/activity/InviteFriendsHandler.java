/*
 * Dispatches invite-friends messages: -1 shows the text carried in msg.obj and closes the screen,
 * 0 opens the share panel, and 1 loads the share page URL into the web view and sets up the share
 * platforms.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteFriendsHandler extends Handler {

    private final InviteFriendsActivity activity;

    InviteFriendsHandler(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                String content = (String) msg.obj;
                Toast.makeText(activity.mContext, content, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 0:
                // Limits the share panel to these six targets; the setting is applied each time
                // message 0 arrives, before the panel opens.
                activity.mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.SMS);
                activity.mController.openShare((Activity) activity.mContext, false);
                break;
            case 1:
                activity.mWebView.loadUrl(activity.shareList.url);
                activity.configPlatforms();
                break;
        }
    }
}
