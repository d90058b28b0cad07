/*
 * Toggles a tapped message between open and closed. If the message was unread, it marks it read,
 * lowers the unread count and reports this to the server on a new thread before refreshing the
 * list.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavio.p2p.model.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity activity;

    MessageItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the messages index: position 1 selects messages.get(0).
        activity.selectedMessage = (Message)this.activity.messages
                .get(position - 1);
        // 切换展开/收起状态
        if (activity.selectedMessage.getOpenning() == 1) {
            activity.selectedMessage.setOpenning(0);
        } else {
            activity.selectedMessage.setOpenning(1);
        }

        // 未读消息标记为已读并通知服务端
        if (activity.selectedMessage.getReadStatus() == 0) {
            activity.selectedMessage.setReadStatus(1);
            activity.unreadCount--;
            new Thread(new MessageReadRunnable(this)).start();
        }
        activity.adapter.notifyDataSetChanged();
    }

}
