/*
 * Dismisses and forgets RechargeActivity's popup on any touch while it is showing. It returns
 * false so the touched view still handles the event normally.
 */
package com.mellavio.p2p.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 充值页面触摸事件.
 */
class RechargeTouchListener implements View.OnTouchListener {

	final RechargeActivity activity;
	
	RechargeTouchListener(RechargeActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}

		return false;
	}
	
}
