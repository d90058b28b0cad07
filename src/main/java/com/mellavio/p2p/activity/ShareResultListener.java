/*
 * Reports the end of a social share as a toast: code 200 counts as success, and any other code is
 * shown in the failure text. onStart does nothing.
 */
package com.mellavio.p2p.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final HTML5Activity activity;

    ShareResultListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // The toasts use the activity passed in as their context.
        if (eCode == 200) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享失败 : error code : " + eCode, Toast.LENGTH_SHORT).show();
        }
    }
}
