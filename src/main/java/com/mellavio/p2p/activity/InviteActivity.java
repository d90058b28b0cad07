/*
 * Invite screen combining a form that invites a friend by name and mobile with a pull-to-refresh
 * list of past invites. Network work runs on a cached thread pool as RecordsLoadTask or
 * InviteTask. Each task reports through its own handler: 1 for success, 0 for a null or negative
 * answer and -1 for an exception. Pull gestures post InviteRefreshRunnable or InviteReloadRunnable
 * on the main handler with a two-second delay. The invite button is enabled only while the
 * agreement box is checked.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.InviteRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 邀请好友: 按手机号邀请 (26/inviteByMobile) 与邀请记录列表 (39/inviteFriends, 每页 8 条).
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener, XListView.LoadListener {
	XListView listView;
	TextView emptyView;
	InviteRecordAdapter adapter;
	List<InviteRecord> records = null;
	/**
	 * Starts at 1 and is the page passed by loadMoreRecords; a refresh requests page 0 instead.
	 */
	int page = 1;
	InviteService inviteApi;
	/**
	 * Set once in onCreate and shown as the list's refresh time by finishLoading.
	 */
	String lastRefreshTime = "";
	private EditText nameInput, phoneInput;
	private final Handler handler = new Handler();
	private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invite);
		inviteApi = new InviteServiceImpl();
		((TextView) findViewById(R.id.title_txt)).setText("邀请好友");
		ImageView backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.et_name);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		final Button inviteButton = (Button) findViewById(R.id.btn_invite);
		inviteButton.setOnClickListener(this);
		CheckBox agreeBox = (CheckBox) findViewById(R.id.cb_award_protocol);
		// Matches the button to the box's initial state, since the listener only fires on later
		// changes.
		inviteButton.setEnabled(agreeBox.isChecked());
		agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				inviteButton.setEnabled(checked);
			}
		});
		findViewById(R.id.tv_award_agree).setOnClickListener(this);
		findViewById(R.id.tv_friend_more).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_nodatas);
		listView = (XListView) findViewById(android.R.id.list);
		listView.setPullLoadEnable(true);
		listView.setLoadListener(this);
		adapter = new InviteRecordAdapter(this, new ArrayList<InviteRecord>());
		setListAdapter(adapter);
		lastRefreshTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
		refreshRecords();
	}

	final void setListAdapter(ListAdapter listAdapter) {
		listView.setAdapter(listAdapter);
	}

	/**
	 * Returns the adapter field rather than querying the list view.
	 */
	final ListAdapter getListAdapter() {
		return adapter;
	}

	// 从第一页重新加载
	final void refreshRecords() {
		executor.execute(new RecordsLoadTask(0));
	}

	final void loadMoreRecords() {
		executor.execute(new RecordsLoadTask(page));
	}

	final void finishLoading() {
		// Stops both the refresh and the load-more indicators, whichever one was running.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(lastRefreshTime);
	}

	@Override
	public void onRefresh() {
		// The delay runs on the main handler, so the posted runnable runs on the UI thread.
		handler.postDelayed(new InviteRefreshRunnable(this), 2000L);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new InviteReloadRunnable(this), 2000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;
		case R.id.btn_invite:
			// Inputs are trimmed before they are sent.
			executor.execute(new InviteTask(nameInput.getText().toString().trim(), phoneInput.getText().toString().trim()));
			break;
		case R.id.tv_award_agree:
			startActivity(new Intent(this, FriendInviteProtocolActivity.class));
			break;
		case R.id.tv_friend_more:
			startActivity(new Intent(this, MoreFriendsActivity.class));
			break;
		}
	}

	class RecordsLoadTask implements Runnable {
		final InviteActivity activity = InviteActivity.this;
		final int page;
		/**
		 * Captured from the adapter when the task is constructed, before the worker runs.
		 */
		List<InviteRecord> cachedRecords = adapter.getRecords();
		List<InviteRecord> records = null;
		/**
		 * Created when the task is constructed, which refreshRecords and loadMoreRecords do on the
		 * caller's thread.
		 */
		public Handler handler = new InviteLoadHandler(this);

		RecordsLoadTask(int page) {
			this.page = page;
		}

		@Override
		public void run() {
			try {
				records = inviteApi.getInviteRecords(((ZimadaiApp) getApplication()).getToken(), page);
				// A null list from the service is reported as 0, distinct from -1 for an
				// exception.
				handler.sendEmptyMessage(records != null ? 1 : 0);
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		}
	}

	class InviteTask implements Runnable {
		final InviteActivity activity = InviteActivity.this;
		private final String name, mobile;
		public Handler handler = new InviteResultHandler(this);

		InviteTask(String name, String mobile) {
			this.name = name;
			this.mobile = mobile;
		}

		@Override
		public void run() {
			try {
				// InviteServiceImpl 把参数依次交给 DataUtil 的 name, mobile
				boolean ok = inviteApi.inviteByMobile(((ZimadaiApp) getApplication()).getToken(), name, mobile);
				handler.sendEmptyMessage(ok ? 1 : 0);
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		}
	}
}
