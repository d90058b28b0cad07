/*
 * Applies the result of a FetchMessagesTask to its MessageListActivity, branching on msg.what. 1
 * rebuilds the adapter over activity.messages, sets the empty view and load-more state, and counts
 * unread items. 0 shows the service's error text and, on error code 3004, clears the session and
 * opens LoginActivity. -1 shows a fixed toast, and any other what value is ignored. The task must
 * fill activity.messages before sending what 1, because this handler only reads it.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.MessageListAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

/**
 * 消息列表UI元件控制.
 */
class MessageListHandler extends Handler {

	/**
	 * Task whose activity field gives access to every view, list and service this handler touches.
	 */
	final MessageListActivity.FetchMessagesTask wrapper;

	MessageListHandler(MessageListActivity.FetchMessagesTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			wrapper.activity.adapter = new MessageListAdapter(
					wrapper.activity, wrapper.activity.messages);
			if (wrapper.activity.messages != null
					&& wrapper.activity.messages.size() > 0) {
				wrapper.activity.emptyView
						.setVisibility(View.GONE);
			} else {
				wrapper.activity.emptyView
						.setVisibility(View.VISIBLE);
			}

			// Load-more is offered only when at least 8 messages arrived, so a list of 7 or fewer
			// is treated as complete.
			if (wrapper.activity.messages != null
					&& wrapper.activity.messages.size() >= 8) {
				wrapper.activity.listView
						.setLoadMoreEnabled(true);
			} else {
				wrapper.activity.listView
						.setLoadMoreEnabled(false);
			}
			wrapper.activity.listView
					.setAdapter(wrapper.activity.adapter);
			
			// Each message with read status 0 adds one to unreadCount. The counter is not reset
			// here, so it grows from its current value.
			for (com.mellavio.p2p.model.Message message : wrapper.activity.messages) {
				if (message.getReadStatus() == 0) {
					wrapper.activity.unreadCount++;
				}
			}
			
		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
			
		} else if (msg.what == 0) {
			String errMsg = wrapper.activity.service
					.getErrorMessage();
			String defaultMsg = wrapper.activity.getText(
					R.string.info_get_messages_failed).toString();
			// A null or empty service message falls back to the info_get_messages_failed text.
			if (errMsg != null && !"".equals(errMsg)) {

			} else {
				errMsg = defaultMsg;
			}
			Toast.makeText(wrapper.activity, errMsg,
					Toast.LENGTH_LONG).show();
			
			int errCode = wrapper.activity.service.getErrorCode();
			// 3004: 登录失效，清除登录信息并跳转登录页面
			if (3004 == errCode) {
				ZimadaiApp application = (ZimadaiApp) wrapper.activity.getApplication();
				application.setUserType(0);
				application.setLogin(false);
				application.setUser((SimpleUser) null);
				application.setLoginToken((String) null);
				application.setLoginAccount((String) null);
				
				DataUtil.saveLoginInfo(wrapper.activity, "", "");
				DataUtil.saveHandPswd(wrapper.activity, "");
				
				Intent intent = new Intent();
				intent.setClass(wrapper.activity, LoginActivity.class);
				wrapper.activity.startActivity(intent);
			}
			
		} 
	}

}
