/*
 * Receives the Umeng update check result and acts on three status values. Status 0 shows the
 * library's update dialog, while 3 and 2 show short toasts; other values are ignored.
 */
package com.mellavio.p2p.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateListenerImpl implements UmengUpdateListener {

    final UpdateHandler holder;

    UmengUpdateListenerImpl(UpdateHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                // The context comes from the activity reached through UpdateHandler and its
                // VersionCheckTask.
                UmengUpdateAgent.showUpdateDialog(
                        this.holder.holder.activity.context, updateInfo);
                break;
            case 3:
                Toast.makeText(this.holder.holder.activity.context, "超时",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this.holder.holder.activity.context,
                        "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
