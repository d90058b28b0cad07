/*
 * Hosts a two-tab rewards screen made of a ViewPager with a PagerTabStrip, two clickable header
 * labels and a back button. Each control is wired to a listener class that receives the activity.
 * onCreate fills the two tab titles from string resources, attaches the listeners and starts
 * LoadDataTask on a new cached thread pool. The task fetches rewards and invite records with the
 * app token and sends one message code to RewardsManagementHandler. TabPagerAdapter pairs the
 * fragment and title lists by position and styles each tab label.
 */
package com.mellavio.p2p.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RewardsManagementActivity extends BaseActivity {
	private TextView titleView;
	private TextView friendView;
	private ImageView backButton;
	InviteService service = null;
	ViewPager pager = null;
	/**
	 * Created empty in the constructor; TabPagerAdapter reads it by index alongside titles.
	 */
	ArrayList<Fragment> fragments;
	/**
	 * Entry i labels fragment i; onCreate adds exactly two entries, in resource order.
	 */
	ArrayList<String> titles;
	View viewLeft = null;
	View viewRight = null;

	public RewardsManagementActivity() {
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_management);
		service = new InviteServiceImpl();
		viewLeft = findViewById(R.id.view_left);
		viewRight = findViewById(R.id.view_right);
		pager = (ViewPager) findViewById(R.id.view_pager);
		PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.pager_tabstrip);
		titles.add(getText(R.string.str_loan_list_title_2).toString());
		titles.add(getText(R.string.str_loan_list_title_3).toString());
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setOnClickListener(new RewardsCloseListener(this));
		titleView = (TextView) findViewById(R.id.tv_reward_title);
		titleView.setOnClickListener(new RewardsFirstTabListener(this));
		friendView = (TextView) findViewById(R.id.tv_reward_friend);
		friendView.setOnClickListener(new RewardsSecondTabListener(this));

		// A new pool is made on each onCreate and is not kept in a field.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		executor.execute(new LoadDataTask());
		pager.setOnPageChangeListener(new RewardsPageChangeListener(this));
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

	class LoadDataTask implements Runnable {
		final RewardsManagementActivity activity = RewardsManagementActivity.this;
		/**
		 * These empty defaults are replaced by the service results, which may be null.
		 */
		List<Reward> rewards = new ArrayList<Reward>();
		List<InviteRecord> invites = new ArrayList<InviteRecord>();
		public Handler handler = new RewardsManagementHandler(this);
		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp) getApplicationContext();
			try {
				rewards = service.getRewards(app.getToken(), RewardStatus.ALL.toString());
				invites = service.getInviteRecords(app.getToken(), 0);
				// Code 1 needs both results non-null, and either null gives 0. An exception from
				// the invite call gives -1 after rewards has already been replaced, leaving
				// invites at its empty default.
				if (rewards != null && invites != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}


	class TabPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;
		private List<String> titles;
		public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
			super(fragmentManager);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int arg) {
			// An empty or null fragment list yields null rather than an index error.
			if (fragments == null || fragments.size() == 0) {
				return null;
			} else {
				// Positions come from getCount, so arg stays within 0 to size-1.
				return fragments.get(arg);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Prepends one unstyled space; for a title "AB" the builder holds " AB" and both spans
			// cover indices 1 to 3.
			SpannableStringBuilder sb = new SpannableStringBuilder(" " + titles.get(position));
			ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
			sb.setSpan(span, 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A factor of 1.0 keeps the text at its normal size.
			RelativeSizeSpan textSpan = new RelativeSizeSpan((float) 1.0);
			sb.setSpan(textSpan, 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return sb;
		}

		@Override
		public int getCount() {
			// A null list reports zero pages.
			if (fragments == null) {
				return 0;
			} else {
				return fragments.size();
			}
		}
	}
}
