/*
 * Lists invitation records, one row each with the friend's masked phone, registration time,
 * commission and invite status. The records list is held by reference and can be replaced through
 * setRecords.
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
import com.mellavio.p2p.common.InviteStatus;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.util.CalculateUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<InviteRecord> records = null;

	/**
	 * Starts empty, so getCount returns 0 until setRecords supplies a list.
	 */
	public InviteRecordAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = new ArrayList<InviteRecord>();
	}

	public InviteRecordAdapter(Context context, List<InviteRecord> records) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = records;
	}

	public List<InviteRecord> getRecords() {
		return records;
	}

	/**
	 * Swaps the list reference only. The caller must call notifyDataSetChanged afterwards.
	 */
	public void setRecords(List<InviteRecord> records) {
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
		View v = inflater.inflate(R.layout.invite_record, null);
		InviteRecord record = records.get(position);
		TextView phoneTextView = (TextView) v.findViewById(R.id.tv_friend);
		// The phone number keeps the first three characters and everything from index 8, with
		// "****" in between. For example, "13812345678" becomes "138****678". A null phone becomes
		// "****", and a phone shorter than 8 characters throws.
		phoneTextView.setText(record.getFriendPhone() == null ? "****"
				: record.getFriendPhone().substring(0,3) + "****" + record.getFriendPhone().substring(8));
		TextView timeTextView = (TextView) v.findViewById(R.id.tv_regist_time);
		timeTextView.setText(record.getRegistTime());
		TextView commissionTextView = (TextView) v
				.findViewById(R.id.tv_commission);
		commissionTextView.setText("¥"
				+ CalculateUtil.formatNubmer(record.getCommission(), 2,
						"#,##0.00"));
		TextView statusTextView = (TextView) v
				.findViewById(R.id.tv_use_status);
		// InviteStatus.valueOf throws IllegalArgumentException when the status is null or not a
		// constant name.
		statusTextView.setText(InviteStatus.valueOf(record.getStatus()).getDescription());
		// Only the INVITE status gets the highlight colour. Because each row is newly inflated,
		// other statuses keep the layout's default colour.
		if(InviteStatus.INVITE.toString().equals(record.getStatus())){
			statusTextView.setTextColor(Color.parseColor("#f34a85"));
		}

		return v;
	}

}
