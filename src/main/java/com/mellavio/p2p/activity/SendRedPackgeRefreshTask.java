/*
 * Reloads the first page, then notifies the adapter and calls onLoadFinished; the notification
 * comes after the data change so the list shows the new data.
 */
package com.mellavio.p2p.activity;

/** 刷新列表 */
class SendRedPackgeRefreshTask implements Runnable {
    final SendRedPackgeAcitivity activity;

    SendRedPackgeRefreshTask(SendRedPackgeAcitivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 重新初始化数据
        activity.loadFirstPage();

        // 更新View
        activity.adapter.notifyDataSetChanged();
        activity.onLoadFinished();
    }
}
