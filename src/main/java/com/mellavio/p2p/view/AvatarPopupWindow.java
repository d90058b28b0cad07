/*
 * Builds the sheet in code as a white vertical layout of four text rows, each tagged with its
 * index and sharing one click handler, shown full width at content height with the AnimBottom
 * style.
 */
package com.mellavio.p2p.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * Bottom sheet for the avatar: take a photo, pick from the album, save the picture, or cancel. Each
 * choice closes the sheet and is passed to the listener.
 */
public class AvatarPopupWindow extends PopupWindow {

	public interface OnItemsClickListener {
		void onAlbumClick();

		void onCancelClick();

		void onCameraClick();

		void onSaveClick();
	}

	private final OnItemsClickListener listener;

	public AvatarPopupWindow(Activity activity, OnItemsClickListener listener) {
		super(activity);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// The array index becomes the row's tag and picks the switch case: 0 camera, 1 album, 2
		// save, and 3 falls to the default cancel. Reordering the labels needs the same change in
		// the switch.
		String[] labels = { "拍照", "从相册选择", "保存图片", "取消" };
		float density = activity.getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.length; i++) {
			TextView item = new TextView(activity);
			item.setText(labels[i]);
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setTag(i);
			// itemClick is a field initializer, which Java runs before this constructor body, so
			// it is already set here.
			item.setOnClickListener(itemClick);
			// Row height is 50 dp converted to pixels, e.g. 150 px at density 3.
			layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private final View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The sheet is closed before the listener runs, whatever that callback does next.
			dismiss();
			// Any tag other than 0, 1 or 2 goes to onCancelClick.
			switch ((Integer) v.getTag()) {
			case 0:
				listener.onCameraClick();
				break;
			case 1:
				listener.onAlbumClick();
				break;
			case 2:
				listener.onSaveClick();
				break;
			default:
				listener.onCancelClick();
				break;
			}
		}
	};
}
