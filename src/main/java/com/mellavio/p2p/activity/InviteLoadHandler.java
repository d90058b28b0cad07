/*
 * Applies the result of an invite-record page load from RecordsLoadTask on the handler's thread.
 * Message 1 merges the task's records into its cached list, rebuilds the adapter, toggles the
 * empty view and pull-to-load, and stamps the refresh time. Messages -1 and 0 show a load error,
 * and 0 with code 3004 also wipes the stored login and opens the login screen.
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
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

class InviteLoadHandler extends Handler {

	private final InviteActivity.RecordsLoadTask holder;

	InviteLoadHandler(InviteActivity.RecordsLoadTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				// A task started for page 0 replaces the list and resets the activity's page to 1;
				// any other page appends to the list and increments activity.page by one.
				if (holder.page == 0) {
					holder.cachedRecords.clear();
					holder.activity.page = 1;
				} else {
					holder.activity.page++;
				}
				if (holder.records != null) {
					holder.cachedRecords.addAll(holder.records);
				}
				holder.activity.records = holder.cachedRecords;
				holder.activity.adapter = new InviteRecordAdapter(holder.activity, holder.cachedRecords);
				if (holder.activity.records != null && holder.activity.records.size() > 0) {
					holder.activity.emptyView.setVisibility(View.GONE);
				} else {
					holder.activity.emptyView.setVisibility(View.VISIBLE);
				}
				holder.activity.setListAdapter(holder.activity.adapter);
				// A batch under 8 records, or no batch, is treated as the last page: for example,
				// 5 records turns pull-to-load off and shows the no-more toast.
				if (holder.records == null || holder.records.size() < 8) {
					holder.activity.listView.setPullLoadEnable(false);
					Toast.makeText(holder.activity, R.string.xlistview_has_no_more, Toast.LENGTH_LONG).show();// 数据加载完毕
				} else {
					holder.activity.listView.setPullLoadEnable(true);
				}
				Date newDate = new Date();
				// Stored as text in year-month-day hour:minute:second form.
				holder.activity.lastRefreshTime = DateTools.dateToString(newDate, "yyyy-MM-dd HH:mm:ss");
				break;
			case -1:
				Toast.makeText(holder.activity, R.string.str_exception_load, Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(holder.activity, R.string.str_exception_load, Toast.LENGTH_LONG).show();

				if (holder.activity.inviteApi.getCode() == 3004) {
					// 清空用户缓存
					ZimadaiApp zimadaiApp = (ZimadaiApp) holder.activity.getApplication();
					zimadaiApp.setPageIndex(0);
					zimadaiApp.setLoggedIn(false);
					zimadaiApp.setUser(null);
					zimadaiApp.setToken(null);
					zimadaiApp.setDeviceId(null);
					DataUtil.saveLoginInfo(holder.activity, "", "");
					DataUtil.saveHandPswd(holder.activity, "");

					Intent intent = new Intent();
					intent.setClass(holder.activity, LoginActivity.class);
					holder.activity.startActivity(intent);
				}

				break;
		}
	}

}
