/*
 * Shows the user's bound bank cards and lets them add a card or open explanation pages. Each
 * onResume runs CardLoadTask on the cached thread pool to fetch the list. Tapping a row records
 * selectedCard. The add and change screens report back through onActivityResult, which edits the
 * adapter's list in place and updates which rows are visible. The two text links run
 * StaticPageTask, which posts an encrypted request and hands the returned page URL to the
 * activity's handler.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.BankCardAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CardListActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "CardListActivity";
	private ImageView backButton;
	private TextView titleView, changeCardText, limitText;
	private ImageView helpView;
	UserCardService cardRepository = null;
	private ZimadaiApp app;
	Context context;
	/**
	 * Written by CardLoadTask on a pool thread and by onActivityResult, and read by
	 * CardItemClickListener by row position.
	 */
	List<UserCard> cards;
	ListView cardListView;
	LinearLayout addCardLayout;
	LinearLayout changeCardLayout;
	// 线程池
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();
	// handler
	private Handler handler = new CardListUrlHandler(this);
	// 选中的银行卡
	private UserCard selectedCard = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_list);

		cardRepository = new UserCardServiceImpl();
		app = (ZimadaiApp) getApplication();
		context = this;

		// 初始化
		cardListView = (ListView) findViewById(R.id.listView_cards);
		cardListView.setOnItemClickListener(new CardItemClickListener());

		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("银行卡管理");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		addCardLayout = (LinearLayout) findViewById(R.id.ll_add_card);
		changeCardLayout = (LinearLayout) findViewById(R.id.layout_card_change);
		changeCardText = (TextView) findViewById(R.id.text_card_change);
		limitText = (TextView) findViewById(R.id.text_title_other);
		limitText.setVisibility(View.VISIBLE);
		changeCardText.setVisibility(View.VISIBLE);
		limitText.setText("限额说明");
		changeCardText.setOnClickListener(this);
		limitText.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 银行卡解绑或变更返回结果
		if (requestCode == 1
				&& data != null) {
			// For request 1, type "unbind" removes selectedCard from the adapter's list. Any other
			// type gives status 1 to the card with selectedCard's id and 0 to every other card;
			// with three cards and the second selected, the statuses become 0, 1, 0. Only
			// requestCode and a non-null data are checked, not resultCode.
			String type = data.getStringExtra("type");
			if ("unbind".equals(type)) {
				((BankCardAdapter) cardListView.getAdapter()).getCards()
						.remove(selectedCard);
			} else {
				cards = ((BankCardAdapter) cardListView.getAdapter()).getCards();
				for (UserCard card : cards) {
					if (card.getId().equals(selectedCard.getId())) {
						card.setCardStatus(1);
					} else {
						card.setCardStatus(0);
					}
				}
			}
			((BankCardAdapter) cardListView.getAdapter()).notifyDataSetChanged();
		}
		// 添加返回结果
		else if (requestCode == 2
				&& data != null) {
			// Request 2 returns the new card as a parcelable. If there is no adapter yet, a
			// one-item list and a new adapter are created; otherwise the card is appended and the
			// list redrawn.
			UserCard tempcard = data
					.getParcelableExtra("UserCard");
			if (cardListView.getAdapter() == null) {
				cards = new ArrayList<UserCard>();
				cards.add(tempcard);
				BankCardAdapter adapter = new BankCardAdapter(
						CardListActivity.this, cards);
				cardListView.setAdapter(adapter);
			} else {
				((BankCardAdapter) cardListView.getAdapter()).getCards().add(
						tempcard);
				((BankCardAdapter) cardListView.getAdapter())
						.notifyDataSetChanged();
			}
		}
		// The add-card row shows only when there is no adapter, no list or an empty list; the
		// change-card row is hidden in every branch.
		if (cardListView.getAdapter() != null
				&& ((BankCardAdapter) cardListView.getAdapter()).getCards() != null) {
			if (((BankCardAdapter) cardListView.getAdapter()).getCards().size() > 0) {
				addCardLayout.setVisibility(View.GONE);
				changeCardLayout.setVisibility(View.GONE);
			} else {
				addCardLayout.setVisibility(View.VISIBLE);
				changeCardLayout.setVisibility(View.GONE);
			}
		} else {
			addCardLayout.setVisibility(View.VISIBLE);
			changeCardLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, so coming back from the add or change screens also reloads the
		// list from the server.
		executor.execute(new CardLoadTask());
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
	 * True only for a logged-in user whose ID card and mobile number are both validated; no
	 * logged-in user counts as unverified.
	 */
	private boolean isIdentityVerified() {
		SimpleUser currentUser = ((ZimadaiApp) getApplication()).getLoginUser();
		if (currentUser == null) {
			return false;
		} else {
			// 身份证和手机号码都需已认证
			if (!currentUser.isIdCardValidated()) {
				return false;
			}
			if (!currentUser.isMobileValidated()) {
				return false;
			}

			return true;
		}
	}

	// 监听点击事件
	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == backButton.getId()) {
			finish();
		}
		// 添加银行卡
		else if (v.getId() == addCardLayout.getId()) {
			// 判断实名认证
			boolean isVerified = isIdentityVerified();
			if (!isVerified) {
				Toast.makeText(this, "请先实名认证", Toast.LENGTH_LONG).show();
				return;
			} else {
				// Request code 2 sends the returned card to the add branch of onActivityResult.
				Intent intent = new Intent();
				intent.setClass(CardListActivity.this, CardAddInfoActivity.class);
				intent.putExtra("FLAG", 0);
				startActivityForResult(intent, 2);
			}
		}
		// 变更绑定银行卡说明
		else if (v.getId() == R.id.text_card_change) {
			executor.execute(new StaticPageTask("BANK_CHANGE"));
		}
		// 限额说明
		else if (v.getId() == R.id.text_title_other) {
			executor.execute(new StaticPageTask("BANK_LIMIT"));
		}
	}

	/**
	 * Fetches the URL for the BANK_CHANGE or BANK_LIMIT page. On code 1000 it sends what 1 for
	 * BANK_CHANGE, or 2 for any other type, with the url in obj. Any other code sends what -1 with
	 * the server's message.
	 */
	class StaticPageTask implements Runnable {
		// 变更绑定银行卡说明：BANK_CHANGE
		// 限额说明：BANK_LIMIT
		private String pageType;

		public StaticPageTask(String type) {
			pageType = type;
		}

		@Override
		public void run() {
			try {
				// 请求的json串
				JsonObject jobj = CommonUtils.getJsonParams();
				jobj.addProperty("pageType", pageType);
				String str = jobj.toString();
				List<NameValuePair> parms = new ArrayList<NameValuePair>();
				parms.add(new BasicNameValuePair("parameters", DesUtils
						.encrypt(str, "YOUR_DES_KEY")));
				String reStr = DataUtil.getHttpPostActionInfo(
						"72/staticpage", parms);
				LogUtil.i(TAG, "reStr = " + reStr);
				JSONObject result = new JSONObject(reStr);
				if (result.getString("code").equals(
						"1000")) {
					String url = result.getString("url");
					Message msg = new Message();
					if (pageType.equals("BANK_CHANGE") && pageType != null) {
						msg.what = 1;
					} else {
						msg.what = 2;
					}
					msg.obj = url;
					handler.sendMessage(msg);
				} else {
					String reValue = result.getString("message");
					Message msg = new Message();
					msg.what = -1;
					msg.obj = reValue;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Network, encryption and JSON errors are only printed, so the handler gets no
				// message in that case.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the card list off the UI thread and reports what 1 when a list came back, 0 when the
	 * service returned null, and -1 on any exception. These go to the task's own CardListHandler,
	 * which is given the task and through it the activity.
	 */
	public class CardLoadTask implements Runnable {
		final CardListActivity activity = CardListActivity.this;
		public Handler handler = new CardListHandler(this);

		@Override
		public void run() {

			try {
				cards = cardRepository.getCardList(app.getToken(), false);
				if (cards != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	private class CardItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the cards field, so this relies on that list matching the
			// adapter's rows.
			selectedCard = cards.get(position);
		}

	}
}
