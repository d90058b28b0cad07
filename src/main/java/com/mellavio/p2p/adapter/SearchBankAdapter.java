/*
 * List adapter for branch search results: each row shows the item's brabank_name in
 * searchbank_list_item.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.SearchBank;

/**
 * 搜索开户支行的列表适配器,每行显示支行名称
 */
public class SearchBankAdapter extends ListCacheAdapter<SearchBank> {

	public SearchBankAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A recycled row is reused as is; only a null convertView is inflated.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.searchbank_list_item, null);
		}
		((TextView) view.findViewById(R.id.banktext)).setText(getItem(i).brabank_name);
		return view;
	}
}
