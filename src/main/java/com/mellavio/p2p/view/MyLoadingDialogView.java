package com.mellavio.p2p.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * Waiting dialog (layout dialog_view_waiting: text view_dialog_tv); the title
 * is the text under the spinner.
 */
public class MyLoadingDialogView extends Dialog {
	private final TextView textView;

	public MyLoadingDialogView(Context context) {
		super(context, R.style.MyLoadingDialogStyle);
		setContentView(R.layout.dialog_view_waiting);
		textView = (TextView) findViewById(R.id.view_dialog_tv);
		// Outside touches do not close it, but back still can.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Puts the text in the layout's TextView instead of a window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		textView.setText(title);
	}
}
