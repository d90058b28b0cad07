/*
 * Runs on the main thread for NoticeScroller: clears the static noticeLaunched flag and shows the
 * current notice's title in the prompt text, without reading the message.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;

class HomeTitleHandler extends Handler {

    final HomeFragment.NoticeScroller holder;

    HomeTitleHandler(HomeFragment.NoticeScroller noticeScroller) {
        holder = noticeScroller;
    }

    @Override
    public void handleMessage(Message msg) {
        HomeFragment.noticeLaunched = false;
        holder.fragment.promptText.setText(holder.fragment.currentNotice.getTitle());
    }
}
