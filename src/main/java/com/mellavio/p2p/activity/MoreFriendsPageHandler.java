/*
 * Applies a page of invite records from LoadMoreFriendsTask to MoreFriendsActivity. On what 1, a
 * task page of 0 replaces the list and sets the activity page to 1, while later pages append and
 * increment it. The adapter is then rebuilt over the merged list, the empty view and load-more are
 * updated, and refreshTime is stamped. Both 0 and -1 show the same str_exception_load toast, and 0
 * with error code 3004 also clears the session and opens LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.InviteRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

/**
 * 更多好友列表分页UI元件控制.
 */
class MoreFriendsPageHandler extends Handler {

	final MoreFriendsActivity.LoadMoreFriendsTask wrapper;

	MoreFriendsPageHandler(MoreFriendsActivity.LoadMoreFriendsTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			if (wrapper.page == 0) {
				wrapper.existingRecords.clear();
				wrapper.activity.page = 1;
			} else {
				wrapper.activity.page++;
			}
			if (wrapper.result != null) {
				wrapper.existingRecords.addAll(wrapper.result);
			}

			// records and the task's list become the same object, so the next page appends to the
			// rows already shown.
			wrapper.activity.records = wrapper.existingRecords;
			wrapper.activity.adapter = new InviteRecordAdapter(
					wrapper.activity, wrapper.existingRecords);
			if (wrapper.activity.records != null
					&& wrapper.activity.records.size() > 0) {
				wrapper.activity.emptyView
						.setVisibility(View.GONE);
			} else {
				wrapper.activity.emptyView
						.setVisibility(View.VISIBLE);
			}
			wrapper.activity.listView
					.setAdapter(wrapper.activity.adapter);

			// A full page of 8 keeps load-more on, while a short or null page turns it off and
			// shows xlistview_has_no_more. For example, 5 new rows after 16 existing give 21 rows
			// and disable load-more.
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

			Date curDate = new Date();
			String str = DateTools.dateToString(
					curDate, "yyyy-MM-dd HH:mm:ss");
			wrapper.activity.refreshTime = str;

		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
			
		} else if (msg.what == 0) {
			// The service error message is not consulted here, so the toast text matches the -1
			// branch.
			Toast.makeText(wrapper.activity,
					R.string.str_exception_load,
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
