/*
 * Shows a list of rewards as coupon rows, each with an amount and a status label. The status
 * decides the row's colours. The adapter keeps the caller's list by reference, and getRewards
 * hands that same list back.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.util.CalculateUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter extends BaseAdapter {
	private List<Reward> rewards = new ArrayList<Reward>();
	private LayoutInflater inflater = null;

	/**
	 * The list is stored as given. A null list makes getCount throw on the first layout pass.
	 */
	public CouponsAdapter(Context context, List<Reward> rewards) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rewards = rewards;
	}

	public List<Reward> getRewards() {
		return rewards;
	}

	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored. Old rows are never
		// recycled, so no earlier colour or text can carry over into a new row.
		View v = inflater.inflate(R.layout.coupons_view, null);
		TextView titleTextView = (TextView) v.findViewById(R.id.tv_amount);
		TextView contentTextView = (TextView) v.findViewById(R.id.tv_use);
		// The amount is formatted with zero decimal places and the grouping pattern #,##0, after a
		// currency prefix.
		titleTextView.setText("金额：¥"
				+ CalculateUtil.formatNubmer(rewards.get(position).getAmount(),
						0, "#,##0"));
		// Only the Used status gets the grey backgrounds and the used label. Any other status,
		// including null, falls to the else branch with the pink and red colours.
		if (RewardStatus.Used.toString()
				.equals(rewards.get(position).getStatus())) {
			titleTextView.setBackgroundColor(Color.parseColor("#c0c1c1"));
			contentTextView.setBackgroundColor(Color.parseColor("#c0c1c1"));
			contentTextView.setText("已用");
		} else {
			titleTextView.setBackgroundColor(Color.parseColor("#f34a85"));
			contentTextView.setBackgroundColor(Color.parseColor("#ff6666"));
			contentTextView.setText("使用");
		}
		return v;
	}

}
