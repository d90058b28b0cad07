/*
 * Lists friends' investment records, one row each with time, amount, commission and project name.
 * The list is held by reference and can be swapped with setRecords.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.FriendsInvestedRecord;
import com.mellavio.p2p.util.CalculateUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendsInvestedRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<FriendsInvestedRecord> records = null;

	/**
	 * Starts with an empty list, so the adapter shows no rows until setRecords supplies data.
	 */
	public FriendsInvestedRecordAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = new ArrayList<FriendsInvestedRecord>();
	}

	public FriendsInvestedRecordAdapter(Context context,
			List<FriendsInvestedRecord> records) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = records;
	}

	public List<FriendsInvestedRecord> getRecords() {
		return records;
	}

	/**
	 * Replaces the list reference only. BaseAdapter does not refresh on its own, so the caller
	 * must call notifyDataSetChanged for the list view to redraw.
	 */
	public void setRecords(List<FriendsInvestedRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so each row's text is set from
		// scratch.
		View v = inflater.inflate(R.layout.friends_invested_record, null);
		FriendsInvestedRecord record = records.get(position);
		TextView timeTextView = (TextView) v.findViewById(R.id.tv_time);
		timeTextView.setText(record.getTime());
		TextView amountTextView = (TextView) v.findViewById(R.id.tv_amount);
		// The amount and the commission are both formatted with two decimals and the grouping
		// pattern #,##0.00.
		amountTextView.setText(CalculateUtil.formatNubmer(record.getAmount(),
				2, "#,##0.00"));
		TextView commissionTextView = (TextView) v
				.findViewById(R.id.tv_commission);
		commissionTextView.setText(CalculateUtil.formatNubmer(
				record.getCommission(), 2, "#,##0.00"));
		TextView projectTextView = (TextView) v.findViewById(R.id.tv_project);
		projectTextView.setText(record.getIvestedNmae());

		return v;
	}

}
