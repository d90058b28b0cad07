/*
 * Network callback that parses the response into the activity's dialogInfo, then signals the
 * activity's handler with what 1. It always returns 1.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.http.BaseRunnable;

class RechargeSuccessCallback implements BaseRunnable.OnNetReturnsListener {

	final RechargeSuccessActivity activity;
	
	RechargeSuccessCallback(RechargeSuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int parse(String response) {
		activity.dialogInfo = JsonParser.parseDialog(response);
		// Sent after the assignment, so the handler reads the new dialogInfo.
		activity.handler.sendEmptyMessage(1);
		
		return 1;	
	}

}
