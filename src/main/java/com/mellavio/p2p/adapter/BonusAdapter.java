/*
 * Shows a list of Bonus entries, one row each with title, send date, amount in yuan and a pin
 * icon. Rows reuse convertView and keep their child views in a ViewHolder stored as the view's
 * tag. The type string, shared by all rows, decides whether the pin is shown. An optional typeface
 * is applied when a row's holder is first built.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Bonus;
import com.mellavio.p2p.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class BonusAdapter extends BaseAdapter {
	public static final String TAG = "BonusAdapter";
	
	private LayoutInflater inflater;
	private List<Bonus> bonuses;
	
	private String type;
	private Typeface typeface = null;
	
	public BonusAdapter(Context context, List<Bonus> bonuses,String type) {
		if(context == null) {
			throw new IllegalStateException("Context must nut be null");
		}
		
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty LinkedList, so getCount never sees null. setBonuses follows
		// the same rule.
		if (bonuses != null) {
			this.bonuses = bonuses;
		} else {
			this.bonuses = new LinkedList<Bonus>();
		}
		this.type = type;
	}
	
	@Override
	public Object getItem(int position) {
		return getBonus(position);
	}
	
	@Override
	public int getCount() {
		return bonuses.size();
	}

	public Bonus getBonus(int position) {
		return bonuses.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setBonuses(List<Bonus> bonuses) {
		if (bonuses != null) {
			this.bonuses = bonuses;
		} else {
			this.bonuses = new LinkedList<Bonus>();
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Only stored. Rows already on screen keep their pin state until the list rebinds them.
	 */
	public void setType(String type){
		this.type = type;
	}
	
	/**
	 * Applied only when a row's ViewHolder is first created, so set it before the list inflates
	 * rows.
	 */
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bonus, parent, false);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// A recycled convertView already carries its holder in the tag, so the findViewById
		// lookups run once per row view.
		if (holder == null) {
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.text_item_bonus_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_item_bonus_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.text_item_bonus_price);
			holder.pinView = (ImageView) convertView.findViewById(R.id.img_item_bonus_pin);
			if (typeface != null) {
				holder.titleView.setTypeface(typeface);
				holder.timeView.setTypeface(typeface);
				holder.priceView.setTypeface(typeface);
			}
			convertView.setTag(holder);
		}
		Bonus bonus = getBonus(position);
		LogUtil.i(TAG, "bonus.toString() = "+bonus.toString());
		holder.titleView.setText(bonus.title);
		// 这里判断是已发放的奖金还是未发放的奖金
		LogUtil.i(TAG, "type = "+type);
		// type must be non-null. "SENDREDP" shows the pin and any other value hides it.
		if (type.equals("SENDREDP")) {
			holder.pinView.setVisibility(View.VISIBLE);
		} else {
			holder.pinView.setVisibility(View.GONE);
		}
		holder.timeView.setText(bonus.sendDate);
		
		// rewardNum is concatenated with the yuan suffix, so 50 becomes "50元".
		holder.priceView.setText(bonus.rewardNum + "元");
		return convertView;
	}
	
	class ViewHolder {
		public TextView titleView;
		public TextView timeView;
		public TextView priceView;
		public ImageView pinView;
	}
}
