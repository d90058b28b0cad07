/*
 * Logs Umeng download progress and records it under the "status" key of the "update" preferences.
 * It writes "loading" on every progress callback and "down" when the download ends, along with a
 * short toast.
 */
package com.mellavio.p2p.activity;

import android.widget.Toast;

import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.util.PreferenceUtils;
import com.umeng.update.UmengDownloadListener;

class UpdateDownloadListener implements UmengDownloadListener {

    final UpdateHandler holder;

    UpdateDownloadListener(UpdateHandler holder) {
        this.holder = holder;
    }

    @Override
    public void OnDownloadStart() {
        LogUtil.i("MFirstActivity", "OnDownloadStart");
    }

    @Override
    public void OnDownloadUpdate(int i) {
        LogUtil.i("MFirstActivity", "OnDownloadUpdate:i = " + i);
        // Written on each progress tick, so the stored value stays "loading" until OnDownloadEnd
        // overwrites it.
        PreferenceUtils.putString(holder.holder.activity.context,
                "update", "status", "loading");
    }

    @Override
    public void OnDownloadEnd(int i, String s) {
        LogUtil.i("MFirstActivity", "OnDownloadEnd:i = " + i + ",s = " + s);
        PreferenceUtils.putString(holder.holder.activity.context,
                "update", "status", "down");
        Toast.makeText(holder.holder.activity.context, "下载完成", Toast.LENGTH_SHORT)
                .show();
    }

}
