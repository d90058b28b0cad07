/*
 * Inflates the dialog_view layout and sends the title, the message and both buttons' text and
 * click handling to the views found there. Every setter relies on the four fields, which the
 * constructor fills right after setContentView.
 */
package com.mellavio.p2p.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * The app's two-button dialog (layout dialog_view: tv_title, tv_dialog_content, dialog_button_ok,
 * dialog_button_cancel). A button's listener decides itself whether to dismiss.
 */
public class ZMDDialog extends Dialog {
	final TextView titleView;
	final TextView messageView;
	final Button okButton;
	final Button cancelButton;

	public ZMDDialog(Context context, int theme) {
		super(context, theme);
		// Must come before the lookups, because findViewById returns null for all four views until
		// the layout is set.
		setContentView(R.layout.dialog_view);
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_dialog_content);
		okButton = (Button) findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
	}

	/**
	 * Overrides the window title, so the text goes to the layout's own title view instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Takes a string resource id rather than text, and replaces any earlier listener on the OK
	 * button.
	 */
	public void setPositiveButton(int textId, View.OnClickListener listener) {
		okButton.setText(textId);
		okButton.setOnClickListener(listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		cancelButton.setText(textId);
		cancelButton.setOnClickListener(listener);
	}
}
