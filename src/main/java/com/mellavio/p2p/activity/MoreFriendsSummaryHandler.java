/*
 * Shows the first load of invite records fetched by FetchFriendsTask in MoreFriendsActivity. On
 * what 1 it builds the adapter over activity.records and takes the total award amount from the
 * first record as the commission, which it formats. It then sets the empty view and load-more
 * state before attaching the adapter. 0 and -1 both show str_exception_load, and 0 with error code
 * 3004 also clears the login session and opens LoginActivity.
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
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;

/**
 * 更多好友列表UI元件控制.
 */
class MoreFriendsSummaryHandler extends Handler {

	final MoreFriendsActivity.FetchFriendsTask wrapper;

	MoreFriendsSummaryHandler(MoreFriendsActivity.FetchFriendsTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {

			wrapper.activity.adapter = new InviteRecordAdapter(
					wrapper.activity,
					wrapper.activity.records);

			// records must be non-null when what is 1, because size() is called on it directly
			// here.
			if (wrapper.activity.records.size() > 0) {
				// The commission comes from record 0 alone; the amounts in the other records are
				// not read.
				InviteRecord ir = (InviteRecord) wrapper.activity.records.get(0);
				wrapper.activity.commission = ir.getTotalAwardAmount();
				
				// The amount is formatted with 2 decimals and the #,##0.00 pattern. An empty list
				// leaves the commission view unchanged.
				String fmtStr = CalculateUtil.formatNubmer(
						wrapper.activity.commission, 2, "#,##0.00");
				wrapper.activity.commissionView
						.setText(fmtStr);
			}
			if (wrapper.activity.records != null
					&& wrapper.activity.records.size() > 0) {
				wrapper.activity.emptyView
						.setVisibility(View.GONE);
			} else {
				wrapper.activity.emptyView
						.setVisibility(View.VISIBLE);
			}
			// At least 8 records enable load-more, matching the full-page test in
			// MoreFriendsPageHandler.
			if (wrapper.activity.records != null
					&& wrapper.activity.records.size() >= 8) {
				wrapper.activity.listView
						.setLoadMoreEnabled(true);
			} else {
				wrapper.activity.listView
						.setLoadMoreEnabled(false);
			}
			wrapper.activity.listView
					.setAdapter(wrapper.activity.adapter);

		} else if (msg.what == 0) {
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
			
		} else if (msg.what == -1) {
			Toast.makeText(wrapper.activity,
					R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
		}
	}

}
