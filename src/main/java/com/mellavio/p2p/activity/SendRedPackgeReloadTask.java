/*
 * Loads the next page, then notifies the adapter and calls onLoadFinished; notifying only after
 * loading keeps the list in step with the new data.
 */
package com.mellavio.p2p.activity;

/** 加载下一页 */
class SendRedPackgeReloadTask implements Runnable {
    final SendRedPackgeAcitivity activity;

    SendRedPackgeReloadTask(SendRedPackgeAcitivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 加载下一页
        activity.loadNextPage();

        // 更新View
        activity.adapter.notifyDataSetChanged();
        activity.onLoadFinished();
    }
}
