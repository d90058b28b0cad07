/*
 * Shows a clearable list adapter in a focusable popup sized to its content. Tapping a row
 * dismisses the popup and reports the row position to the ItemSelectListener, if one is set.
 */
package com.mellavio.p2p.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mellavio.p2p.R;

public class SpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private ListView listView;

	private ClearableListAdapter adapter;

	private Context context;

	private ClearableListAdapter.ItemSelectListener itemSelectListener;

	public SpinnerPopup(Context context) {
		super(context);

		this.context = context;

		initView();
	}

	public void setItemSelectListener(ClearableListAdapter.ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(ClearableListAdapter adapter) {
		// The list view is built in the constructor, so setAdapter can be called at any time after
		// construction.
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.spiner_window_layout, null);
		setContentView(view);

		// Width and height follow the content, so the popup sizes itself to the list rows.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 使其聚集
		setFocusable(true);
		// 设置允许在外点击消失
		setBackgroundDrawable(new ColorDrawable(0));

		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	/**
	 * The popup is closed before the listener runs. The position passed on is the adapter position
	 * of the tapped row.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		dismiss();

		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(position);
		}

	}
}
