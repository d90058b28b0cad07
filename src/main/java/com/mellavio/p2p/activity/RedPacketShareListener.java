/*
 * Reports how a social share post from the red-packet screen turned out, as a short toast on the
 * activity.
 */
package com.mellavio.p2p.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class RedPacketShareListener implements SocializeListeners.SnsPostListener {
    final SendRedPackgeAcitivity activity;

    RedPacketShareListener(SendRedPackgeAcitivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is shown when the post starts; only completion is reported.
     */
    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA share_media, int eCode,
                           SocializeEntity socializeEntity) {
        // Only an eCode of 200 counts as success; any other code is appended to the failure toast.
        if (eCode == 200) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享失败 : error code : " + eCode, Toast.LENGTH_SHORT).show();
        }
    }
}
