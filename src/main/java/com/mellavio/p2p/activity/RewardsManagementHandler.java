/*
 * Builds the rewards management pager once the data task succeeds. On 1, it wraps the task's
 * rewards in a CouponsAdapter and its invites in an InviteRecordAdapter, each inside its own
 * ListFragment. It appends both to the activity's fragments and sets a TabPagerAdapter with the
 * titles. On 0, it toasts the service error text or a fallback, and error code 3004 resets login
 * state and opens login. On -1, it shows a fixed exception toast.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.os.Message;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CouponsAdapter;
import com.mellavio.p2p.adapter.InviteRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;

class RewardsManagementHandler extends Handler{

	final RewardsManagementActivity.LoadDataTask holder;
	
	RewardsManagementHandler(RewardsManagementActivity.LoadDataTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		if (what == 1) {
			// Coupons are added before invites, so in an empty fragments list they take pages 0
			// and 1, the indexes the two tab listeners select.
			for (ListAdapter adapter : new ListAdapter[] {new CouponsAdapter(holder.activity, holder.rewards),
					new InviteRecordAdapter(holder.activity, holder.invites)}) {
				ListFragment page = new ListFragment();
				page.setListAdapter(adapter);
				holder.activity.fragments.add(page);
			}
			holder.activity.pager.setAdapter(holder.activity.new TabPagerAdapter(
					holder.activity.getSupportFragmentManager(),
					holder.activity.fragments, 
					holder.activity.titles));					
		}
		else if (what == 0) {
			// 获取错误信息
			String message = holder.activity.service.getErrorMessage();
			String loadFailed = holder.activity.getText(R.string.info_get_loans_failed).toString();
			if (message == null || "".equals(message)) {
				message = loadFailed;
			}
			Toast.makeText(holder.activity, message, Toast.LENGTH_LONG).show();
			
			int cmd = holder.activity.service.getErrorCode();
			// session过期
			if(cmd == 3004){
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
		}
		else if (what == -1) {
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
		}
	}
}
