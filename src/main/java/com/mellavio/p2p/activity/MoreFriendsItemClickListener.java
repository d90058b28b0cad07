/*
 * Opens FriendInvestedActivity for a tapped invite record whose status equals InviteStatus.INVITE.
 * Any other status shows a str_not_invested toast instead.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.InviteStatus;
import com.mellavio.p2p.model.InviteRecord;

/**
 * 更多好友列表项点击跳转详细信息页面.
 */
class MoreFriendsItemClickListener implements AdapterView.OnItemClickListener {

	final MoreFriendsActivity activity;

	MoreFriendsItemClickListener(MoreFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表首项为下拉刷新头部，故位置减一
		InviteRecord ir = (InviteRecord) this.activity.records.get(position - 1);
		// getStatus() must be non-null here, because equals is called on it.
		if (ir.getStatus().equals(
				InviteStatus.INVITE.toString())) {
			Intent intent = new Intent();

			// The two ids are passed only as a pair. If either is null, the activity starts with
			// neither extra.
			if (ir.getBidUserId() != null
					&& ir.getFpUserId() != null) {
				intent.putExtra("BidUserId", ir.getBidUserId());
				intent.putExtra("FpUserId", ir.getFpUserId());
			}

			intent.setClass(this.activity,
					FriendInvestedActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, 
					R.string.str_not_invested, Toast.LENGTH_LONG).show();
		}
	}

}
