/*
 * Parses a capital record reply into the activity's newRecords. It then sends the handler a code
 * based on the record count: -1 for none, 0 for fewer than 20, and 1 for 20 or more.
 */
package com.mellavio.p2p.activity;

import android.os.Message;

import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.util.LogUtil;

class FundsFlowResponseListener implements BaseRunnable.OnNetReturnsListener {
	final FundsFlowActivity activity;

	FundsFlowResponseListener(FundsFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public int parse(String result) {
		LogUtil.i(activity.TAG, "json = " + result);

		activity.newRecords.clear();
		activity.newRecords = JsonParser.parseCapitalRecords(result);
		// The count picks the message below. For example, 12 records give 0 (the last page) and 20
		// records give 1 (more may follow).
		int flag = activity.newRecords.size();
        LogUtil.i(activity.TAG, "otherLists.size()="+flag);
		// 数据加载完毕
		activity.loading = true;

		Message msg = new Message();
		// 判断加载的记录数量而给handler传递一条消息
		if (flag == 0)
			msg.what = -1;// 没有一条记录
		else if (flag < 20)
			msg.what = 0;// 最后一页数据
		else
			msg.what = 1;// 中间页
		activity.handler.sendMessage(msg);
		// The return value is 1 for every parsed reply. The page state travels only through the
		// handler message.
		return 1;
	}
}
