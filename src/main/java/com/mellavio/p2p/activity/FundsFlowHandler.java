package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FundsFlowHandler extends Handler {
	final FundsFlowActivity activity;

	FundsFlowHandler(FundsFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int state = msg.what;

		// Clears the loading flag for every result, including the type list in case 2.
		activity.loading = false;

		switch (state) {
		case -1:
			activity.emptyView.setVisibility(View.VISIBLE);

			// 已经加载完毕,设置不可加载
			activity.listView.setLoadMoreEnabled(false);
			updateListState();
			break;

		case 0:
			activity.emptyView.setVisibility(View.GONE);

			// 已经加载完毕,设置不可加载
			activity.listView.setLoadMoreEnabled(false);
			updateListState();
			break;

		case 1:
			activity.emptyView.setVisibility(View.GONE);
			
			// 已经加载完毕,设置可加载
			activity.listView.setLoadMoreEnabled(true);
			updateListState();
			break;
		case 2:
			// 类型列表已取到: 用它重建筛选弹窗 (记录不变)
			activity.initPopup();
			return;
		}
		
		// Appends the latest page in newRecords for every record result (-1, 0, 1).
		activity.displayedRecords.addAll(activity.newRecords);
		activity.adapter.setData(activity.displayedRecords);
		activity.adapter.notifyDataSetChanged();
		if (activity.displayedRecords.size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
		}
	}
	
	private void updateListState() {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
