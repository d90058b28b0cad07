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

		// Clears the loading flag for every result, including the load-next-page request in case
		// 2.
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
			// 加载下一页数据
			activity.loadNextPage();
			break;
		}
		
		// Always appends the latest page in newRecords, whatever the value of what. If the same
		// page is handled twice it is appended twice.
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
