/*
 * Lists CapitalRecord entries using the investmentrecovery row layout, showing type, time, amount,
 * status and an amount colour taken from each record. Rows are recycled through a ViewHolder kept
 * in the view's tag, and the layout's title line is hidden on every bind. The list is replaced
 * through setRecords, or its alias setData, and both refresh the view.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.CapitalRecord;
import com.mellavio.p2p.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

public class CapitalRecordAdapter extends BaseAdapter {
	public static final String TAG = "CapitalRecordAdapter";

	private LayoutInflater inflater;
	private List<CapitalRecord> records;


	public CapitalRecordAdapter(Context context, List<CapitalRecord> records) {
		if (context == null) {
			throw new IllegalStateException("Context must nut be null");
		}
		
		inflater = LayoutInflater.from(context);
		// An empty list is swapped for a new LinkedList, just like a null one, so later additions
		// to the caller's empty list are not seen here. setRecords, by contrast, keeps an empty
		// list as given.
		if (records != null && records.size() > 0) {
			this.records = records;
		} else {
			this.records = new LinkedList<CapitalRecord>();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	public CapitalRecord getRecord(int position) {
		return records.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.investmentrecovery_layout, parent,false);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The view lookups run only when a row view has no holder yet. Recycled views reuse the
		// holder from their tag.
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.investmentrecoveryname);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.investmentrecoverytime);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_investmen_title);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.investmentrecoverymoney);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.investmentrecoverystate);
			convertView.setTag(holder);
		}
		CapitalRecord record = getRecord(position);
		holder.nameView.setText(record.rechargeType);
		holder.timeView.setText(record.create_time);
		holder.moneyView.setText(record.transAmout);
		// record.colour is passed through CommonUtils.sixToEight to get the int colour that
		// setTextColor takes.
		holder.moneyView.setTextColor(CommonUtils.sixToEight(record.colour));
		holder.stateView.setText(record.capitalStatus);
		// 隐藏标题
		holder.titleView.setVisibility(View.GONE);
		return convertView;
	}
	/**
	 * Alias of setRecords, with the same null handling and refresh.
	 */
	public void setData(List<CapitalRecord> records) { setRecords(records); }
	public void setRecords(List<CapitalRecord> records) {
		if (records != null) {
			this.records = records;
		} else {
			this.records = new LinkedList<CapitalRecord>();
		}
		
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView nameView;
		public TextView timeView;
		public TextView moneyView;
		public TextView stateView;
		public TextView titleView;
	}
}
