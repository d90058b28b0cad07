/*
 * Adapter for a list whose rows show each item's toString text beside a clear button. Pressing the
 * button asks DataUtil.deletePhone to remove that text, using the adapter's context. Only when
 * that call reports success is the item removed, the view refreshed and the ClearListener told.
 * SpinnerPopup displays such an adapter and reports row choices through ItemSelectListener.
 */
package com.mellavio.p2p.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ClearableListAdapter<T> extends BaseAdapter {
	private List<T> items = new ArrayList<T>();

	private LayoutInflater inflater;

	private ClearListener clearListener;

	private Context context;

	public ClearableListAdapter(Context context) {
		initInflater(context);
	}

	/*
	 * 设置Adpater的列表项数据
	 */
	public void setItems(List<T> items) {
		// The list is kept by reference, so deletions through the clear button remove entries from
		// the caller's list too. A null list makes getCount throw.
		this.items = items;
		notifyDataSetChanged();
	}

	private void initInflater(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the item's text rather than the item itself; getView relies on this when it casts
	 * the result to String.
	 */
	public Object getItem(int position) {
		return items.get(position).toString();
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView textView;
		public ImageButton clearButton;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// General ListView optimization code.
		if (convertView == null) {
			// 引入自定义View的布局
			convertView = inflater.inflate(R.layout.spiner_item_layout, null);
			// A new row has its views looked up once and cached in the tag; recycled rows reuse
			// them.
			holder = new ViewHolder();

			holder.textView = (TextView) convertView
					.findViewById(R.id.textView);

			// 自定义的View
			holder.clearButton = (ImageButton) convertView
					.findViewById(R.id.bt_cleartext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text and position are captured when the row is bound and are handed to a fresh click
		// listener on every bind.
		String textStr = (String) (getItem(position));
		holder.textView.setText(textStr.toString());

		// 自定义View的控件点击事件
		holder.clearButton.setOnClickListener(new DeleteClickListener(textStr,
                position));

		return convertView;
	}

	class DeleteClickListener implements View.OnClickListener {

		private String text;
		private int position;

		public DeleteClickListener(String text, int position) {
			this.text = text;
			this.position = position;
		}

		public void onClick(View v) {
			// If deletePhone returns false, the list and listeners are left untouched.
			boolean clearflag = DataUtil.deletePhone(context, text);
			if (!clearflag) {
				return;
			}
			items.remove(position);
			notifyDataSetChanged();

			// On success, onItemDeleted runs before onDeleteCompleted.
			if (clearListener != null) {
				clearListener.onItemDeleted();
				clearListener.onDeleteCompleted();
			}
		}

	}

	public void setOnClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}

	/*
	 * 点击delete按钮的事件回调
	 */
	public interface ClearListener {
		public void onItemDeleted();

		public void onDeleteCompleted();
	}

	/*
	 * Item选中的监听回调
	 */
	public interface ItemSelectListener {
		public void onItemSelected(int position);
	}
}
