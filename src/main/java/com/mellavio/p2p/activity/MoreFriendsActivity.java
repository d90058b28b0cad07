/*
 * Lists the user's invite records in a pull-to-refresh list. onCreate queues FetchFriendsTask,
 * which loads page 0 with the stored token and reports what 1, 0 or -1 to a
 * MoreFriendsSummaryHandler. Refresh and load-more gestures post MoreFriendsRefreshTask or
 * MoreFriendsLoadTask on the main-thread handler after two seconds. reloadRecords and loadNextPage
 * queue LoadMoreFriendsTask, whose page result goes to a MoreFriendsPageHandler. Back and row
 * clicks are handled by separate listener classes that receive this activity.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.InviteRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class MoreFriendsActivity extends BaseActivity implements XListView.LoadListener{
	XListView listView;
	TextView emptyView;
	TextView commissionView;
	InviteRecordAdapter adapter;
	private Handler handler;
	List<InviteRecord> records = null;
	int page = 1;
	InviteService service = null;
	private ImageView backButton;
	String refreshTime = "";
	
	/**
	 * Starts at 0.0; package-private like the views and records, so helper classes built with this
	 * activity can read or set it.
	 */
	double commission = 0.0;
	private ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_friends);
		service = new InviteServiceImpl();
		listView = (XListView)findViewById(android.R.id.list);
		emptyView = (TextView)findViewById(R.id.tv_nodatas);
		commissionView = (TextView)findViewById(R.id.tv_commission);
        listView.setPullLoadEnable(true);//设置能上拉加载更多
        listView.setLoadListener(this);//设置监听
        // Created on the main thread, so runnables posted by onRefresh and onLoadMore run on the
        // UI thread.
        handler = new Handler();

        backButton = (ImageView) findViewById(R.id.btn_img_back);
        backButton.setOnClickListener(new MoreFriendsBackListener(this));
		listView.setOnItemClickListener(new MoreFriendsItemClickListener(this));
		refreshTime = DateTools.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
		executor.execute(new FetchFriendsTask());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	 
	/**
	 * 展示查询到的邀请记录
	 */
	class FetchFriendsTask implements Runnable{
		final MoreFriendsActivity activity = MoreFriendsActivity.this;

		public Handler handler = new MoreFriendsSummaryHandler(this);

		@Override
		public void run() {
			// The application context is cast to ZimadaiApp to read the login token on the worker
			// thread.
			ZimadaiApp app = (ZimadaiApp)getApplicationContext();
			try{
				// Stored in the shared records field for the summary handler; a non-null list
				// gives what 1, null gives 0 and an exception -1.
				records = service.getInviteRecords(app.getToken(), 0);
				if(records != null){
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}

	}
	
	
	//从第一页重新加载
		final void reloadRecords(){
			// Page 0, the same page the initial fetch asks for, so a reload starts from the first
			// records again.
			executor.execute(new LoadMoreFriendsTask(0));
		}

	    //加载更多
		final void loadNextPage(){
			executor.execute(new LoadMoreFriendsTask(page));
		}
		
		//加载更多的后台任务
		class LoadMoreFriendsTask implements Runnable{
			final MoreFriendsActivity activity = MoreFriendsActivity.this;
			List<InviteRecord> result = null;
			/**
			 * Read when the task is built, on the caller's thread; there is no null check here, so
			 * adapter must already be set before reloadRecords or loadNextPage runs.
			 */
			List<InviteRecord> existingRecords = adapter.getRecords();
			public Handler handler = new MoreFriendsPageHandler(this);
			int page;
			LoadMoreFriendsTask(int page){
				this.page = page;
			}
			@Override
			public void run() {
				ZimadaiApp app = (ZimadaiApp)getApplicationContext();
				try{
					// The result is kept on the task rather than in records, so the page handler
					// can combine it with existingRecords.
					result = service.getInviteRecords(app.getToken(), page);
					if(result != null){
						handler.sendMessage(handler.obtainMessage(1));
					}else{
						handler.sendMessage(handler.obtainMessage(0));
					}
				}catch(Exception e){
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
			
		}
		
		/**
		 * Stops both indicators whichever gesture started, and shows the timestamp taken once in
		 * onCreate.
		 */
		final void onLoadFinished(){
			listView.stopRefresh();//说明加载完了
			listView.stopLoadMore();
			listView.setRefreshTime(refreshTime);
		}
		
		@Override
		    public void onRefresh() {
		        // The 2000 ms delay keeps the refresh indicator visible for two seconds before
		        // MoreFriendsRefreshTask runs.
		        handler.postDelayed(new MoreFriendsRefreshTask(MoreFriendsActivity.this), 2000L);
		}

		@Override
		    public void onLoadMore() {
		        handler.postDelayed(new MoreFriendsLoadTask(MoreFriendsActivity.this), 2000L);
		}
		
}
