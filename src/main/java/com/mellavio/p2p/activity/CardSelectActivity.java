/*
 * Lists the banks a card can belong to. BankLoadTask fetches them once in onCreate and reports the
 * outcome to a CardSelectHandler. BankAdapter renders each bank's name and an icon chosen by
 * setBankIcon. setBankIcon matches the bank's code or name against three parallel arrays.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Bank;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class CardSelectActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private ImageView helpView;
	BaseAdapter adapter;
	ListView bankListView;
	List<Bank> banks = null;
	UserCardService cardRepository = null;
	/**
	 * bankCodes, bankNames and bankIcons are parallel: index i of each describes the same bank, so
	 * entries must be added or reordered in all three together. bankIcons has one extra last
	 * entry, card_default, used when nothing matches.
	 */
	private String[] bankCodes = { "cmb", "icbc", "ccb", "abc", "cmbc", "spdb",
			"cgb", "cib", "ceb", "comm", "boc", "citic", "bos", "pingan",
			"psbc", "hxb" };

	private String[] bankNames = { "招商银行", "中国工商银行", "中国建设银行", "中国农业银行", "中国民生银行",
			"上海浦东发展银行", "广东发展银行", "兴业银行", "光大银行", "交通银行", "中国银行", "中信银行",
			"上海银行", "平安银行", "邮政储蓄", "华夏银行" };

	private int[] bankIcons = { R.drawable.card_cmb, R.drawable.card_icbc,
			R.drawable.card_ccb, R.drawable.card_abc, R.drawable.card_cmbc,
			R.drawable.card_spdb, R.drawable.card_gdb, R.drawable.card_cib,
			R.drawable.card_ceb, R.drawable.card_bcm, R.drawable.card_boc,
			R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa,
			R.drawable.card_yz, R.drawable.card_hxb, R.drawable.card_default };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list);

		cardRepository = new UserCardServiceImpl();

		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("选择银行");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);

		backButton.setOnClickListener(new CardSelectCloseListener(this));

		// 初始化
		bankListView = (ListView) findViewById(R.id.bank_list);
		bankListView.setOnItemClickListener(new CardSelectItemClickListener(
				this));

		// The bank list is requested only once per activity creation, on a pool local to this
		// method.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
				.newCachedThreadPool();
		executor.execute(new BankLoadTask());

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
	 * Picks the row icon by matching either the code or the name. The loop does not stop at a
	 * match, so when different entries match the code and the name, the later index wins. Code
	 * icbc hits index 1 and sets card_icbc; an unmatched code and name set bankIcons[16], the
	 * default. With both inputs null the image is left unchanged.
	 */
	private void setBankIcon(ImageView iconImage, String bankName,
			String bankCode) {
		if (bankCode == null && bankName == null) {
			return;
		}
		boolean matched = false;
		for (int i = 0; i < bankCodes.length; i++) {
			if (bankCodes[i].equals(bankCode) || bankNames[i].equals(bankName)) {
				iconImage.setImageResource(bankIcons[i]);
				matched = true;
			}

		}
		// 未匹配到的银行使用默认图标
		if (!matched) {
			iconImage.setImageResource(bankIcons[bankCodes.length]);
		}
	}

	/**
	 * Item ids are simply row positions.
	 */
	class BankAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Bank> banks;

		public BankAdapter(Context context, List<Bank> data) {
			inflater = LayoutInflater.from(context);
			banks = data;
		}

		@Override
		public int getCount() {
			return banks.size();
		}

		@Override
		public Object getItem(int position) {
			return banks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BankViewHolder holder;
			// Rows are recycled: a row is inflated and its views cached in a holder, stored as the
			// tag, only when no convertView is offered.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item_2, null);
				holder = new BankViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.alpha);
				holder.nameText = (TextView) convertView.findViewById(R.id.names);
				holder.iconView = (ImageView) convertView.findViewById(R.id.img_card);
				convertView.setTag(holder);
			} else {
				holder = (BankViewHolder) convertView.getTag();
			}

			holder.nameText.setText(banks.get(position).getName());
			setBankIcon(holder.iconView, banks.get(position).getName(),
					banks.get(position).getCode());
			return convertView;
		}

		private class BankViewHolder {
			TextView titleText;
			TextView nameText;
			ImageView iconView;
		}
	}

	/**
	 * Stores the result in the activity's banks field and reports what 1 for a list, 0 for null
	 * and -1 for an exception to its own CardSelectHandler.
	 */
	class BankLoadTask implements Runnable {
		final CardSelectActivity activity = CardSelectActivity.this;
		public Handler handler = new CardSelectHandler(this);

		@Override
		public void run() {

			try {
				banks = cardRepository.getBankList();
				if (banks != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
}
