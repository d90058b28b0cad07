/*
 * Whatever the message code, merges the page held in pendingList into loadedList and refreshes the
 * adapter. An empty or null page shows a done toast and forces load-more off; otherwise load-more
 * is on only when at least 8 rows are loaded. onRefreshDone runs in both cases, and the empty view
 * is shown when nothing has been loaded.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class RepaymentLoadHandler extends Handler {
    final RepaymentFragment fragment;

    RepaymentLoadHandler(RepaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean noMoreData = false;
        if (fragment.pendingList != null && fragment.pendingList.size() > 0) {
            fragment.loadedList.addAll(fragment.pendingList);
            fragment.adapter.setItems(fragment.loadedList);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // An empty page means all data is loaded, so load-more is turned off below.
            Toast.makeText(fragment.context, "数据加载完毕", Toast.LENGTH_LONG).show();
            noMoreData = true;
        }
        fragment.onRefreshDone();
        if (fragment.loadedList == null || fragment.loadedList.size() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // 加载更多加载不足一页,设置底部不能加载更多
        if (fragment.loadedList != null && fragment.loadedList.size() >= 8) {
            fragment.listView.setLoadMoreEnabled(true);
        } else {
            fragment.listView.setLoadMoreEnabled(false);
        }
        // This check runs last, so an empty page turns load-more off even when 8 or more rows are
        // already loaded, for example 16 rows followed by an empty page.
        if (noMoreData) {
            fragment.listView.setLoadMoreEnabled(false);
        }
    }
}
