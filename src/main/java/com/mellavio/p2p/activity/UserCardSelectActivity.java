/*
 * Lets the user pick a bound bank card. onCreate sets the list item and back button listeners,
 * then runs a CardListHolder on a cached thread pool. The holder fetches cards with the app token
 * into the shared cards field and reports the outcome to UserCardLoadHandler.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 充值时选择已绑定的银行卡, 以 RESULT_OK 返回 bank_id/bank_number/bank_name/bank_code.
 */
public class UserCardSelectActivity extends BaseActivity {
	List<UserCard> cards;
	ListView listView;
	UserCardService cardService = new UserCardServiceImpl();
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_card_list);
		listView = (ListView) findViewById(R.id.card_list);
		listView.setOnItemClickListener(new UserCardItemClickListener(this));
		findViewById(R.id.btn_img_back).setOnClickListener(new UserCardSelectCloseListener(this));
		executor.execute(new CardListHolder());
	}

	// 加载用户银行卡列表
	class CardListHolder implements Runnable {
		/**
		 * The handler is built with this holder only, so this field is its path back to the outer
		 * activity.
		 */
		final UserCardSelectActivity activity = UserCardSelectActivity.this;
		public Handler handler = new UserCardLoadHandler(this);

		@Override
		public void run() {
			try {
				// Runs on a pool thread and writes the activity's cards field directly.
				cards = cardService.getCardList(((ZimadaiApp) getApplication()).getToken(), false);
				// The message what is 1 for a non-null list and 0 for null; any exception sends -1
				// instead.
				handler.sendMessage(handler.obtainMessage(cards != null ? 1 : 0));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
}
