package com.mellavio.p2p.view;

import android.content.Context;
import android.view.View;

import com.mellavio.p2p.R;

/**
 * One-button notice: the server's message with an OK button that closes it (the ZMDDialog layout,
 * without its cancel button).
 */
public class MessageDialog extends ZMDDialog {

	public MessageDialog(Context context, String message) {
		super(context, R.style.zimaDialog);
		setTitle("提示");
		setMessage(message);
		// Only the OK button remains, and it just dismisses the dialog with no callback.
		cancelButton.setVisibility(View.GONE);
		okButton.setText(R.string.str_btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
