/*
 * Applies a page of rewards from the load task. On 1, pageIndex 0 clears the task's cache and sets
 * the activity's page to 1, while any other pageIndex increments page. The result is appended, and
 * the cache becomes the activity's rewards and the data of a new CouponsAdapter set on the list.
 * On -1 or 0, a load-error toast appears, and 0 with error code 3004 logs the user out.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CouponsAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

class RewardsLoadHandler extends Handler {

	final RewardsActivity.LoadRewardsTask holder;
	
	RewardsLoadHandler(RewardsActivity.LoadRewardsTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int what = msg.what;
		
		if (what == 1) {
			// 首页
			if(holder.pageIndex == 0)
			{
				holder.cachedRewards.clear();
				holder.activity.page = 1;
				
			}else {
				holder.activity.page++;
			}				
			
			if (holder.result != null) {
				holder.cachedRewards.addAll(holder.result);
			}
			
			// rewards is the cache list itself, so the emptiness check below sees every cached
			// page.
			holder.activity.rewards = holder.cachedRewards;
			
			// 创建一个适配器
			holder.activity.adapter = new CouponsAdapter(holder.activity,
					holder.cachedRewards);
			
			if(holder.activity.rewards != null && holder.activity.rewards.size() > 0)
			{
				holder.activity.emptyView.setVisibility(View.GONE);
			}
			else
			{
				holder.activity.emptyView.setVisibility(View.VISIBLE);
			}
			
			holder.activity.listView.setAdapter(holder.activity.adapter);
			
			// At least 8 results leave load-more on; fewer, e.g. 5, or a null result turn it off
			// and show a no-more toast.
			if (holder.result != null && holder.result.size() >= 8) {
				holder.activity.listView.setPullLoadEnable(true);
			}
			else {
				holder.activity.listView.setPullLoadEnable(false);
				Toast.makeText(holder.activity, R.string.xlistview_has_no_more,
						Toast.LENGTH_LONG).show();
			}
			
			Date date = new Date();
			holder.activity.refreshTime = DateTools.dateToString(date,
					"yyyy-MM-dd HH:mm:ss");
			
		}
		else if (what == -1) {
			Toast.makeText(holder.activity, R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
		}
		else if (what == 0) { 
			Toast.makeText(holder.activity, R.string.str_exception_load,
					Toast.LENGTH_LONG).show();
			int cmd = holder.activity.service.getErrorCode();
			// session过期
			if(cmd == 3004){
				ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
				// Logout reset: sets the page index to 0, clears login state, user, token and
				// device id, and blanks saved login info and the saveHandPswd value before opening
				// login.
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
		
	}
}
