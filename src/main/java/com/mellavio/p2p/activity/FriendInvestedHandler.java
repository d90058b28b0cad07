/*
 * Applies a friend investment record load to the list on the main thread. A what of 1 merges the
 * fetched page with the records already shown, or starts over when the task's page is 0. It then
 * rebuilds the adapter, toggles the empty view and load-more, and stamps lastRefreshTime. A what
 * of -1 or 0 shows a load error. A what of 0 with api code 3004 also resets the session and opens
 * LoginActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.FriendsInvestedRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.ArrayList;
import java.util.Date;

class FriendInvestedHandler extends Handler {
	final FriendInvestedActivity.LoadRecordsTask holder;

	FriendInvestedHandler(FriendInvestedActivity.LoadRecordsTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// Starts from the current adapter's records, or from an empty list when no adapter
			// exists yet.
			if (holder.activity.adapter != null) {
				holder.temp = holder.activity.adapter
						.getRecords();
			} else {
				holder.temp = new ArrayList<>();
			}
			// A task page of 0 is a refresh: the old records are dropped and the activity's page
			// resets to 1. Any other page appends and advances the activity's page, for example
			// from 2 to 3.
			if (holder.page == 0) {
				holder.temp.clear();
				holder.activity.page = 1;
			} else {
				holder.activity.page++;
			}
			if (holder.result != null) {
				holder.temp.addAll(holder.result);
			}
			holder.activity.records = holder.temp;
			// A new adapter is built on every success and set on the list below, instead of
			// notifying the old one.
			holder.activity.adapter =
					new FriendsInvestedRecordAdapter(
							holder.activity, holder.temp);

			if (holder.activity.records != null
					&& holder.activity.records.size() > 0) {
				holder.activity.emptyView.setVisibility(View.GONE);
			} else {
				holder.activity.emptyView.setVisibility(View.VISIBLE);
			}

			holder.activity.listView.setAdapter(holder.activity.adapter);
			// A full page is 8 or more results. Fewer results, or a null result, turn off
			// load-more and show the no-more toast; for example, 5 results do this.
			if (holder.result != null && holder.result.size() >= 8) {
				holder.activity.listView.setLoadMoreEnabled(true);
			} else {
				holder.activity.listView.setLoadMoreEnabled(false);
				Toast.makeText(holder.activity,
						R.string.xlistview_has_no_more, Toast.LENGTH_LONG).show();
			}
			// The time is stamped only on a successful load, as yyyy-MM-dd HH:mm:ss text.
			Date date = new Date();
			holder.activity.lastRefreshTime =
					DateTools.dateToString(date, "yyyy-MM-dd HH:mm:ss");

			break;
		case -1:
			Toast.makeText(holder.activity, R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(holder.activity, R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
			// 3004: login expired, clear the session and go to login
			if (holder.activity.api.getCode() == 3004) {
				// Page index goes back to 0 and user, token and device id are set to null before
				// login opens. This activity is not finished.
				ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
				app.setPageIndex(0);
				app.setLoggedIn(false);
				app.setUser(null);
				app.setToken(null);
				app.setDeviceId(null);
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
