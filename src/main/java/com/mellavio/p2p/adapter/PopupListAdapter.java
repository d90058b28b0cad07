/*
 * Shows a plain list of strings, one text view per row, with the view cached in a holder on the
 * row's tag.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;

import java.util.List;

/**
 * 
 * @ClassName: PopupListAdapter
 * @Description: popupList适配器
 */
public class PopupListAdapter extends ListCacheAdapter<String> {
	
	/**
	 * 构造函数
	 * @param context 上下文实例
	 * @param items popup条目数据
	 */
	public PopupListAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupViewHolder holder = null;
		// Only a newly inflated row looks up its text view, and recycled rows take it from the
		// tag.
		if(convertView == null){
			holder = new PopupViewHolder();
			LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = flater.inflate(R.layout.popwindow_item_layout, null);
			holder.tvText = (TextView) convertView.findViewById(R.id.popwindowtext_view);
			convertView.setTag(holder);
		}else{
			holder = (PopupViewHolder) convertView.getTag();
		}
		
		// The string at this position goes straight into the row.
		String item = getItem(position);
		holder.tvText.setText(item);
		
		return convertView;
	}
	
	private static class PopupViewHolder{
		TextView tvText;
	}

}
