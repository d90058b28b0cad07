/*
 * Shows pairs of left and right texts, one pair per PEIZIInfo in the list given to the
 * constructor. Each row is inflated anew and filled directly from the item at its position.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.PEIZIInfo;

import java.util.ArrayList;

/**
 * @ClassName: PeiziListAdapter
 * @Description: 配资细则适配器
 */
public class PeiziListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private ArrayList<PEIZIInfo> items = null;

	public PeiziListAdapter(Context context, ArrayList<PEIZIInfo> items) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept as given, and getCount reads its size on each call.
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not reused.
		convertView = inflater.inflate(R.layout.peizi_list_info, null);
		
		/** 左侧信息 */
		TextView tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
		tvLeft.setText(items.get(position).getLeftInfo());
		
		/** 右侧信息 */
		TextView tvRight = (TextView) convertView.findViewById(R.id.tv_right);
		tvRight.setText(items.get(position).getRightInfo());

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed, and the item id is the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

}
