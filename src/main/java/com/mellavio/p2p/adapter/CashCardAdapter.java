/*
 * Binds UserCard objects to card_cash rows showing the bank icon, the card name and the last four
 * characters of the card id, with no default-card marker. The icon is chosen by looking up the
 * card's code or name in two parallel tables, whose index then selects from the icon table. The
 * list is held by reference and setCards only swaps it, so a refresh must follow.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.UserCard;

import java.util.List;

public class CashCardAdapter extends BaseAdapter {
	/** 布局加载器 */
	private LayoutInflater inflater = null;
	/** 用户银行卡 */
	private List<UserCard> cards = null;

	/**
	 * The three tables are parallel by index. cardIcons has one extra trailing entry,
	 * card_default, after the 16 banks.
	 */
	private String[] cardCodes = { "cmb", "icbc", "ccb", "abc", "cmbc", "spdb",
			"cgb", "cib", "ceb", "comm", "boc", "citic", "bos", "pingan",
			"psbc", "hxb" };
	private String[] bankNames = { "招商银行", "中国工商银行", "中国建设银行", "中国农业银行", "中国民生银行",
			"上海浦东发展银行", "广东发展银行", "兴业银行", "光大银行", "交通银行", "中国银行", "中信银行", "上海银行",
			"平安银行", "邮政储蓄", "华夏银行" };

	private int[] cardIcons = { R.drawable.card_cmb, R.drawable.card_icbc,
			R.drawable.card_ccb, R.drawable.card_abc, R.drawable.card_cmbc,
			R.drawable.card_spdb, R.drawable.card_gdb, R.drawable.card_cib,
			R.drawable.card_ceb, R.drawable.card_bcm, R.drawable.card_boc,
			R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa,
			R.drawable.card_yz, R.drawable.card_hxb, R.drawable.card_default };

	/** 构造器 */
	public CashCardAdapter(Context context, List<UserCard> cards) {
		super();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cards = cards;
	}

	public List<UserCard> getCards() {
		return cards;
	}

	public void setCards(List<UserCard> cards) {
		this.cards = cards;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cardView = inflater.inflate(R.layout.card_cash, null);
		UserCard card = cards.get(position);

		// 显示银行卡图标
		ImageView iv = (ImageView) cardView.findViewById(R.id.img_card);
		String cardCode = card.getCardCode();
		String bankName = card.getCardName();
		if (cardCode != null || bankName != null) {
			// Each matching index overwrites the icon, so the last match wins. For example, code
			// "icbc" matches index 1 and shows card_icbc. With no match the icon is left
			// untouched.
			for (int i = 0; i < cardCodes.length; i++) {
				if (cardCodes[i].equals(cardCode)
						|| bankNames[i].equals(bankName)) {
					iv.setImageResource(cardIcons[i]);
				} else if (i >= cardCodes.length) {
					iv.setImageResource(cardIcons[cardCodes.length]);
				}
			}
		}

		// 显示银行卡名称
		TextView tvName = (TextView) cardView.findViewById(R.id.tv_card_name);
		tvName.setText(card.getCardName());
		// 显示用户银行卡尾号
		TextView tvNo = (TextView) cardView.findViewById(R.id.tv_card_info);
		// The last four characters of the id, so "6222001234" gives "尾号1234". Ids shorter than
		// four characters make substring throw.
		String cardNo = "尾号" + card.getCardId().substring(card.getCardId().length() - 4);
		tvNo.setText(cardNo);

		return cardView;
	}

	@Override
	public int getCount() {
		// Throws if the list passed in was null.
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
