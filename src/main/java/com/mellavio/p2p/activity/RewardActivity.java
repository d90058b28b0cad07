/*
 * Reward history screen with two tabs, red packets ("SENDREDP") and cash rewards ("SENDMONEY"),
 * shown in a pull-to-refresh, pageable list. onCreate reads the token and the logged-in user's
 * avatar and name, then builds the views, the header and the first page, in that order.
 * loadBonuses hands LoadBonusTask to the pool. The task reads the current bonusType and page when
 * it runs, parses the reply into the shared rewards field and sends message 1 to RewardHandler.
 * Tab clicks and refresh reset the page to 1 and clear the list, while load-more moves to the next
 * page.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.BonusAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Bonus;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.Rewards;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.view.MyCircleImageView;
import com.mellavio.p2p.view.XListView;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class RewardActivity extends BaseActivity implements View.OnClickListener, XListView.LoadListener{
	private static final String TAG = "RewardActivity";
	/**
	 * The external storage root followed by "/mellavio/", computed once when the class loads.
	 */
	public static final String  STORAGE_DIR = Environment.getExternalStorageDirectory()+"/mellavio/";
	private Context context;

	public static final String TYPE_RED_PACKET = "SENDREDP"; // 红包
	public static final String TYPE_MONEY = "SENDMONEY"; // 现金奖励
	/**
	 * Number of items requested per page, sent with each request together with the page number.
	 */
	private static final int PAGE_SIZE = 20;

	private MyCircleImageView headImage ;  // 头像
	private TextView incomeTotalText; // 总收益
	private TextView redPacketTab; // 红包
	private TextView invitationTab; // 邀请奖励
	TextView totalPriceText; // 累计金额
	TextView packetNumberText; // 红包个数
	TextView bestNumberText; // 最佳红包
	RelativeLayout packetLayout; // 现金红包布局
	TextView noResultText; // 无数据时显示
	XListView bonusListView;
	List<Bonus> bonusList;
	BonusAdapter bonusAdapter;
	/**
	 * Switched by the tab clicks, and read by LoadBonusTask when it runs rather than when it is
	 * queued.
	 */
	String bonusType = TYPE_RED_PACKET; //默认为红包

	private String sessionId; // 用户ID
	private String avatarUrl; // 头像
	private String realName;
	Rewards rewards; // 奖励实体对象
	/**
	 * 1-based; set back to 1 by tab clicks and refresh, and increased by load-more.
	 */
	private int page = 1; // 页数

	private Typeface typeface;

	private ThreadPoolExecutor executor; // 线程池
	private Handler handler; // Ui线程操作Handler

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_layout);
		context = this;
		//得到线程池
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		handler = new RewardHandler(this);
        // 初始化数据
		ZimadaiApp app = (ZimadaiApp) getApplication();
		sessionId = app.getToken();
		// Assumes a logged-in user object is present; the avatar and real name are read from its
		// profile.
		Personal personal = app.getLoginUser().getPersonInfo();
		avatarUrl = personal.getAvartar();
		String name = personal.getRealName();
		// A null or empty name becomes "", so the header then shows only the fixed suffix.
		if(name == null || TextUtils.isEmpty(name) ) {
			realName = "";
		}else{
			realName = name ;
		}
		LogUtil.i(TAG,"avartar = "+avatarUrl);
		//初始化视图
		initViews();
		bindHeader();
		loadBonuses();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		redPacketTab = (TextView) findViewById(R.id.text_bonus_packet);
		invitationTab = (TextView) findViewById(R.id.text_bonus_invitation);
		headImage = (MyCircleImageView) findViewById(R.id.img_bonus_head);
		totalPriceText = (TextView) findViewById(R.id.text_bonus_price_total);
		packetNumberText = (TextView) findViewById(R.id.text_packet_number);
		bestNumberText = (TextView) findViewById(R.id.text_bonus_best_number);
		bonusListView = (XListView) findViewById(R.id.xlist_bonus);
		packetLayout = (RelativeLayout) findViewById(R.id.layout_bonus_packet);
		noResultText = (TextView) findViewById(R.id.text_bonus_noresult);
		ImageView backImage = (ImageView) findViewById(R.id.btn_img_back);
		incomeTotalText = (TextView) findViewById(R.id.text_bonus_income_total);
		//设置能够上拉下拉
		bonusListView.setPullLoadEnable(true);
		bonusListView.setPullRefreshEnable(true);

		bonusListView.setLoadListener(this);

		redPacketTab.setOnClickListener(this);
		invitationTab.setOnClickListener(this);
		backImage.setOnClickListener(this);

		// 获取Assets 字体
		typeface = Typeface.createFromAsset(getAssets(), "fonts/weiruanyahei.ttf");

		redPacketTab.setTypeface(typeface);
		invitationTab.setTypeface(typeface);
		totalPriceText.setTypeface(typeface);
		packetNumberText.setTypeface(typeface);
		bestNumberText.setTypeface(typeface);
		noResultText.setTypeface(typeface);
		incomeTotalText.setTypeface(typeface);
		//初始化 奖励集合
		bonusList = new LinkedList<>();
		//初始化 奖励 BaseAdapter
		bonusAdapter = new BonusAdapter(this,bonusList,bonusType);
		//设置字体
		bonusAdapter.setTypeface(typeface);
		//设置 ListView 的 Adapter
		bonusListView.setAdapter(bonusAdapter);
	}

	/**
	 * 绑定header内容
	 */
	private void bindHeader() {
		FinalBitmap finalBitmap = FinalBitmap.create(context);
		// FinalBitmap loads the avatar URL into the circular image.
		finalBitmap.display(headImage,avatarUrl);
		incomeTotalText.setText(realName+"共收到");
	}

	/**
	 * 加载数列表，网络加载
	 */
	private void loadBonuses() {
		// The list's refresh time is updated even when no request is sent.
		updateRefreshTime();//加载奖励的时候，更新时间
		// Without a session token, no request is made and no dialog is shown.
		if(sessionId != null) {
			executor.execute(new LoadBonusTask());
			showCustomDialog(R.string.loading);
		}
	}

	/**
	 * OnClick按钮 回调方法
	 * @param v
     */
	@Override
	public void onClick(View v) {
		// The back button returns early, so only the other ids go on to the reload below.
		switch (v.getId()) {
			case R.id.text_bonus_packet:
				bonusType = TYPE_RED_PACKET;
				highlightTab(redPacketTab, invitationTab);
				break;
			case R.id.text_bonus_invitation:
				bonusType = TYPE_MONEY;
				highlightTab(invitationTab,redPacketTab);
				break;
			case R.id.btn_img_back:
				finish();
				return;
		}
		// Switching tab restarts at page 1 with an empty list, and the adapter is told the new
		// type before the reload.
		page = 1;
		bonusList.clear();
		bonusAdapter.setType(bonusType);
		bonusAdapter.notifyDataSetChanged();
		loadBonuses();
	}

	/**
	 * 设置 Tab页的高亮显示
	 * @param high 表示高亮的Tab页
	 * @param tab 表示未 高亮的Tab 页
     */
	private void highlightTab(TextView high, TextView tab) {
		// 粗 体
		high.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// 正常
		tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		// The active tab is bold at size 18 and the other is normal at size 16.
		high.setTextSize(18);
		tab.setTextSize(16);
	}

	/**
	 * 更新刷新时间
	 */
	private void updateRefreshTime() {
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		// The default locale's date and time format gives the text shown as the last refresh time.
		DateFormat format = SimpleDateFormat.getInstance();
		String time = format.format(date);
		bonusListView.setRefreshTime(time);
	}

	/**
	 * Pull-to-refresh reloads page 1. The loading dialog that loadBonuses shows is dismissed
	 * straight away, so the list's own indicator stands in for it.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		bonusList.clear();
		bonusAdapter.notifyDataSetChanged();
		loadBonuses();
		dismissCustomDialog();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before loading, for example from 1 to 2, so the task asks for
		// items 21 to 40 in PAGE_SIZE terms.
		page++;
		loadBonuses();
		dismissCustomDialog();
	}

	class LoadBonusTask implements Runnable {

		@Override
		public void run() {
			try {
				Gson gson = new Gson();
				//获取 指定类型奖励 的网络数据
				String reStr = DataUtil.getActionBonus(sessionId, bonusType,page,PAGE_SIZE);
				// The reply is parsed twice: first the whole object, then the "userReward" string
				// again through a type token, which replaces rewards.bonuses.
				rewards = gson.fromJson(reStr, Rewards.class);
				JSONObject obj = new JSONObject(reStr);
				String bonus = obj.getString("userReward");
				//为Rewords 赋值
				Type bonusType = new BonusListTypeToken(this).getType();
				rewards.bonuses = gson.fromJson(bonus, bonusType);
				// Message 1 is sent only when a bonus list was parsed; otherwise the values are
				// just logged.
				if (rewards != null && rewards.bonuses != null) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else if (rewards != null) {
					LogUtil.i(TAG,"mRewards = " + rewards + ",mRewards.bonus = " + rewards.bonuses);
				}
			}catch (Exception e) {
				e.printStackTrace();
				// Any parse or network error closes the loading dialog through the handler's
				// thread, and no message is sent.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissCustomDialog();
					}
				});
			}
		}
	}
}
