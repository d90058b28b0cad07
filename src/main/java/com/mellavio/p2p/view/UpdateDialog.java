package com.mellavio.p2p.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * New-version dialog (layout dialog_show_layout: tv_title, tv_dialog_content, btn_download,
 * btn_cancel): shows the version and its change log; download opens the APK address for the system
 * to fetch. showAtLocation places it like a popup (gravity and offset) and shows it.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	private final String path;

	public UpdateDialog(Context context, String version, String updateLog, String path) {
		super(context, R.style.zimaDialog);
		this.path = path;
		setContentView(R.layout.dialog_show_layout);
		((TextView) findViewById(R.id.tv_title)).setText("发现新版本：V" + version);
		((TextView) findViewById(R.id.tv_dialog_content)).setText(updateLog);
		findViewById(R.id.btn_download).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		Window window = getWindow();
		// Edits the window attributes in place. Calling this on a showing dialog only moves it.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = gravity;
		lp.x = x;
		lp.y = y;
		window.setAttributes(lp);
		if (!isShowing()) {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog. Only download with a non-null path opens the address.
		dismiss();
		if (v.getId() == R.id.btn_download && path != null) {
			// NEW_TASK lets this start from a context that is not an Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}
}
