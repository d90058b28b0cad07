/*
 * Click handler for a back control that simply finishes the MoreFriendsActivity it was constructed
 * with.
 */
package com.mellavio.p2p.activity;

import android.view.View;

/**
 * 更多好友后退按钮事件.
 */
class MoreFriendsBackListener implements View.OnClickListener {

	final MoreFriendsActivity activity;

	MoreFriendsBackListener(MoreFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
