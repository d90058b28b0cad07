/*
 * Shows the signed-in user's rewards in a pull-to-refresh list and fetches them in the background.
 * onCreate binds a CouponsAdapter to the supplied list, or to an empty one, and then starts a
 * LoadRewardsTask on the activity's cached thread pool. The task asks InviteService for all
 * rewards using the app token and reports the outcome to RewardsLoadHandler as a message code.
 * Pull-to-refresh and load-more each post a runnable on the activity's Handler to run after 2
 * seconds. finishLoading stops both list indicators and stamps the time captured in onCreate.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CouponsAdapter;
import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RewardsActivity extends BaseActivity implements View.OnClickListener, XListView.LoadListener {
	XListView listView;
	CouponsAdapter adapter;
	TextView emptyView;
	/**
	 * Set by the list constructor or by setRewards. onCreate replaces null with an empty list, so
	 * the adapter always gets a list to bind.
	 */
	List<Reward> rewards = null;
	/**
	 * Page number that loadNextPage passes to LoadRewardsTask; it starts at 1, while loadFirstPage
	 * passes 0.
	 */
	int page = 1;
	InviteService service = null;
	String refreshTime = "";
	private Handler handler;
	private TextView titleView;
	private ImageView helpView;
	private ImageView backButton;

	/**
	 * Shared by the first-page and next-page loads.
	 */
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	public RewardsActivity() {

	}

	public RewardsActivity(List<Reward> rewards) {
		this.rewards = rewards;
	}

	public List<Reward> getRewards() {
		return rewards;
	}

	public void setRewards(List<Reward> rewards) {
		this.rewards = rewards;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_rewards);
		listView = (XListView) findViewById(android.R.id.list);
		titleView = (TextView) findViewById(R.id.title_txt);
		helpView = (ImageView) findViewById(R.id.help_view);
		backButton = (ImageView) findViewById(R.id.btn_img_back);

		backButton.setOnClickListener(this);

		backButton.setVisibility(View.VISIBLE);
		helpView.setVisibility(View.GONE);
		titleView.setText("我的红包");

		if (rewards == null) rewards = new ArrayList<Reward>();
		if (rewards != null) {
			adapter = new CouponsAdapter(this, rewards);
			listView.setAdapter(adapter);
		}
		emptyView = (TextView) findViewById(R.id.tv_nodatas);
		if (rewards == null || rewards.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		}

		// Load-more is enabled only when 8 or more rewards are already in the list; for example, 7
		// entries disable it.
		if (rewards != null && rewards.size() >= 8){
			listView.setLoadMoreEnabled(true);
		}
		else{
			listView.setLoadMoreEnabled(false);
		}
		listView.setLoadListener(this);

		handler = new Handler();
		// Captured once per onCreate; finishLoading shows this same text after every load.
		refreshTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
		service = new InviteServiceImpl();
		// Must come after the adapter is created, because each LoadRewardsTask reads
		// adapter.getRewards() when it is constructed.
		loadFirstPage();
	}

	@Override
	public void onResume(){
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}

	final void loadFirstPage() {
		executor.execute(new LoadRewardsTask(0));
	}

	final void loadNextPage() {
		executor.execute(new LoadRewardsTask(page));
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(refreshTime);
	}

	/**
	 * Runs on the pool thread and only reports back through its own handler, by message code.
	 */
	class LoadRewardsTask implements Runnable {
		final RewardsActivity activity = RewardsActivity.this;
		List<Reward> result = null;
		int pageIndex;
		/**
		 * Field initialiser runs at construction, so adapter must be non-null before any task is
		 * created.
		 */
		List<Reward> cachedRewards = adapter.getRewards();
		public Handler handler = new RewardsLoadHandler(this);

		LoadRewardsTask(int page) {
			this.pageIndex = page;
		}
		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp) getApplicationContext();
			try {
				result = service.getRewards(app.getToken(), RewardStatus.ALL.toString());

				// Sends 1 for a non-null list, 0 for null, and -1 for any exception from the
				// service call.
				if (result != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	@Override
	public void onRefresh() {
		// Defers the refresh work by 2000 ms on the activity's Handler instead of starting it at
		// once.
		handler.postDelayed(new RewardsRefreshRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new RewardsReloadRunnable(this),2000);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;

		default:
			break;

		}
	}
}
