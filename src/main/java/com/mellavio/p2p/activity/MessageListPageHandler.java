/*
 * Merges one page fetched by a LoadMoreTask into the message list of MessageListActivity. On what
 * 1 it either replaces the list (task page 0) or appends to it, then advances the activity's page
 * counter. It then rebuilds and reattaches the adapter, toggles the empty view and load-more,
 * scrolls to the first new row and records a refresh timestamp. On 0 it shows the service error or
 * a default, and code 3004 clears the stored login and opens LoginActivity. On -1 it shows a
 * load-failure toast.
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
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

/**
 * 消息列表分页元件.
 */
class MessageListPageHandler extends Handler {

	final MessageListActivity.LoadMoreTask wrapper;

	MessageListPageHandler(MessageListActivity.LoadMoreTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			// Page 0 is a refresh: the accumulated list is cleared and the activity page is set to
			// 1. Any other page increments the activity's counter, and only after a successful
			// load.
			if (wrapper.page == 0) {
				wrapper.existingMessages.clear();
				wrapper.activity.page = 1;
			} else {
				wrapper.activity.page++;
			}
			if (wrapper.result != null) {
				wrapper.existingMessages.addAll(wrapper.result);
			}

			// The activity now holds the task's list object itself, so later pages append to the
			// rows the adapter shows.
			wrapper.activity.messages = wrapper.existingMessages;
			wrapper.activity.adapter = new MessageListAdapter(
					wrapper.activity, wrapper.existingMessages);
			if (wrapper.activity.messages != null
					&& wrapper.activity.messages.size() > 0) {
				wrapper.activity.emptyView
						.setVisibility(View.GONE);
			} else {
				wrapper.activity.emptyView
						.setVisibility(View.VISIBLE);
			}
			wrapper.activity.listView
					.setAdapter(wrapper.activity.adapter);

			// Only the size of the newly fetched page decides load-more. A page of 8 keeps it on,
			// while 0 to 7 rows or a null result disables it and tells the user there is nothing
			// more.
			if (wrapper.result != null && wrapper.result.size() >= 8) {
				wrapper.activity.listView
						.setLoadMoreEnabled(true);
			} else {
				wrapper.activity.listView
						.setLoadMoreEnabled(false);
				Toast.makeText(wrapper.activity,
						R.string.xlistview_has_no_more,
						Toast.LENGTH_LONG).show();
			}
			// Scrolls to the first row of the page just added; for example, task page 2 selects
			// row 16.
			wrapper.activity.listView
					.setSelection(wrapper.page * 8);

			// The current time is stored in refreshTime as a yyyy-MM-dd HH:mm:ss string.
			Date curDate = new Date();
			String str = DateTools.dateToString(
					curDate, "yyyy-MM-dd HH:mm:ss");
			wrapper.activity.refreshTime = str;

		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
			
		} else if (msg.what == 0) {
			String errMsg = wrapper.activity.service
					.getErrorMessage();
			String defaultMsg = wrapper.activity.getText(
					R.string.info_get_messages_failed).toString();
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
