/*
 * Lists loan records, one row each with the holder's name, amount and date. Every call inflates a
 * new row. The records list is kept by reference and can be replaced with setRecords.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.LoanInfoRecord;
import com.mellavio.p2p.util.CalculateUtil;

import java.util.List;

public class LoanRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<LoanInfoRecord> records = null;

	/**
	 * The list is stored as given, so a null list makes getCount throw.
	 */
	public LoanRecordAdapter(Context context, List<LoanInfoRecord> records) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = records;
	}

	public List<LoanInfoRecord> getRecords() {
		return records;
	}

	public void setRecords(List<LoanInfoRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other record adapters, this returns the real record, so callers can read the
		// clicked item.
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.loan_record, null);
		LoanInfoRecord record = records.get(position);
		TextView nameTextView = (TextView) v.findViewById(R.id.tv_name);
		// A null or empty name is shown as "***".
		if(record.getName() == null || "".equals(record.getName())){
			nameTextView.setText("***");
		}else{
			nameTextView.setText(record.getName());
		}
		TextView amountTextView = (TextView) v.findViewById(R.id.tv_amount);
		// The amount is shown with two decimals and the grouping pattern #,##0.00, followed by the
		// yuan sign.
		amountTextView.setText(CalculateUtil.formatNubmer(record.getAmount(),
				2, "#,##0.00")+"元");
		TextView dateTextView = (TextView) v.findViewById(R.id.tv_date);
		dateTextView.setText(record.getDate());

		return v;
	}

}
