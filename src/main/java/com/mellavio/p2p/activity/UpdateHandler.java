/*
 * Starts the Umeng update flow chosen by the version check task. A what of 1 runs an ordinary
 * check handled by UmengUpdateListenerImpl; a what of 2 runs a forced update with dialog and
 * download listeners. Other values are ignored.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;

import com.umeng.update.UmengUpdateAgent;

class UpdateHandler extends Handler {

    final MFirstActivity.VersionCheckTask holder;

    UpdateHandler(MFirstActivity.VersionCheckTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Wi-Fi-only is turned off before the check. Auto popup is turned off so the
                // result goes through the listener, which shows the dialog itself.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                // 检查升级信息
                UmengUpdateAgent.update(this.holder.activity.context);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                // 监听更新事件
                UmengUpdateAgent
                        .setUpdateListener(new UmengUpdateListenerImpl(
                                this));
                break;
            case 2:
                // 不限于wifi网络下更新
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                // 检测更新，
                UmengUpdateAgent.update(this.holder.activity.context);
                // 强制更新
                UmengUpdateAgent.forceUpdate(this.holder.activity.context);
                // 监听更新对话框点击事件
                UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
                // 监听下载状态
                UmengUpdateAgent
                        .setDownloadListener(new UpdateDownloadListener(this));
                break;
        }
    }

}
