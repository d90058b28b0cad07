/*
 * Lists red packets the user can share, eight per page, in a pull-to-refresh XListView.
 * RedPackageLoadTask fetches a page on a cached thread pool and signals its handler: 1 when the
 * service code is 1000, 0 for any other code and -1 for an exception. Each row's send button gets
 * a ShareClickListener, and setShareContent builds the share text from the shareTitle,
 * shareContent and shareTargetUrl fields. The share listener is registered on the shared
 * descriptor in onCreate and removed in onDestroy.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.ListCacheAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.RedPackageBean;
import com.mellavio.p2p.model.RedPackageShareBean;
import com.mellavio.p2p.service.RedPackageService;
import com.mellavio.p2p.service.RedPackageServiceImpl;
import com.mellavio.p2p.view.XListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 发红包: 可分享的红包列表 (75/list/), 每页 8 条, 下拉刷新/上拉加载.
 */
public class SendRedPackgeAcitivity extends BaseActivity implements XListView.LoadListener {
	/**
	 * Used for registering, unregistering and the adapter's social service alike.
	 */
	static final String SHARE_DESCRIPTOR = "com.umeng.share";
	/**
	 * Starts at 0; loadNextPage requests whatever value it holds, while a refresh always requests
	 * page 0.
	 */
	int page = 0;
	TextView totalRedPackageText;
	TextView byGetRedPackageText;
	RedPackageBean redPackageBean;
	List<RedPackageShareBean> shareBeanList = new ArrayList<RedPackageShareBean>();
	RedPackageAdapter adapter;
	XListView listView;
	boolean hasMore = true;
	View footerView;
	String currentTime = "";
	RedPackageService redPackageService = new RedPackageServiceImpl();
	String shareContent, shareTitle, shareImageUrl, shareTargetUrl;
	private Handler handler = new Handler();
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	private final RedPacketShareListener shareListener = new RedPacketShareListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_red_package);
		findViewById(R.id.btn_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		totalRedPackageText = (TextView) findViewById(R.id.red_packge_total);
		byGetRedPackageText = (TextView) findViewById(R.id.by_get_red_packge);
		listView = (XListView) findViewById(android.R.id.list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setLoadListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.red_packge_xlistview_footer, null);
		adapter = new RedPackageAdapter(this, shareBeanList);
		listView.setAdapter(adapter);
		UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR).registerListener(shareListener);
		showCustomDialog(R.string.loading);
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR).unregisterListener(shareListener);
	}

	// 分享内容取自所点红包 (见 ShareClickListener)
	void setShareContent() {
		// Title, summary and target URL go on three lines; unset fields appear as the word null.
		adapter.socialService.setShareContent(shareTitle + "\n" + shareContent + "\n" + shareTargetUrl);
	}

	void loadFirstPage() {
		executor.execute(new RedPackageLoadTask(0));
	}

	void loadNextPage() {
		executor.execute(new RedPackageLoadTask(page));
	}

	void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(currentTime);
	}

	@Override
	public void onRefresh() {
		// Posted on the main handler with a two-second delay, so the refresh runnable runs on the
		// UI thread.
		handler.postDelayed(new SendRedPackgeRefreshTask(this), 2000L);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new SendRedPackgeReloadTask(this), 2000L);
	}

	class RedPackageLoadTask implements Runnable {
		final SendRedPackgeAcitivity activity = SendRedPackgeAcitivity.this;
		final int page;
		/**
		 * Refers to the activity's shareBeanList, the same list object handed to the adapter in
		 * onCreate.
		 */
		List<RedPackageShareBean> cachedList = shareBeanList;
		List<RedPackageShareBean> resultList = null;
		/**
		 * Created when the task is constructed, on the thread that calls loadFirstPage or
		 * loadNextPage.
		 */
		public Handler handler = new RedPackageListHandler(this);

		RedPackageLoadTask(int page) {
			this.page = page;
		}

		@Override
		public void run() {
			try {
				RedPackageBean bean = redPackageService.getRedPackage(((ZimadaiApp) getApplication()).getToken(), page, 8);
				// The code is read from the service object after the call; only 1000 counts as
				// success and stores the bean.
				if (redPackageService.getCode() == 1000) {
					// Written from the worker thread; the page's list goes into resultList for the
					// handler.
					redPackageBean = bean;
					resultList = bean.getRedPShareList();
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	class RedPackageAdapter extends ListCacheAdapter<RedPackageShareBean> {
		final SendRedPackgeAcitivity activity = SendRedPackgeAcitivity.this;
		final UMSocialService socialService = UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR);

		RedPackageAdapter(Context context, List<RedPackageShareBean> items) {
			super(context, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is given; reused rows are rebound fully
			// below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_red_package_layout, parent, false);
			}
			RedPackageShareBean bean = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_red_package_count)).setText(bean.getRedPNumGain() + "/" + bean.getRedPNum());
			((TextView) convertView.findViewById(R.id.tv_expiry_date)).setText(bean.getEndDate());
			// A new listener is set on every bind, so a recycled row shares the bean at its
			// current position.
			convertView.findViewById(R.id.tv_send_red_package).setOnClickListener(new ShareClickListener(this, bean));
			return convertView;
		}
	}
}
