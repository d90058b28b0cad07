/*
 * Reports a password reset result after dismissing the progress dialog. A what of 1 opens a
 * success dialog whose OK button finishes the activity. A what of 0 shows the api message or a
 * default, and -1 shows a fixed toast.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class FindPswdInfoResultHandler extends Handler {
	final FindPswdInfoActivity.ResetPswdTask holder;

	FindPswdInfoResultHandler(FindPswdInfoActivity.ResetPswdTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		holder.activity.dismissCustomDialog();
		switch (msg.what) {
		case 1:
			String info = holder.activity.getString(R.string.str_set_pswd_success);
			AlertDialog dialog = new AlertDialog.Builder(holder.activity)
					.setTitle(R.string.str_set_pswd_success_title)
					.setMessage(info)
					.setPositiveButton(R.string.str_btn_ok, new FindPswdSuccessClickListener(this))
					.create();
			// Taps outside the dialog do not close it, which leaves the OK button, and its finish,
			// as the way out.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		case 0:
			// info reuses the variable declared in case 1 and is assigned here before it is read.
			info = holder.activity.api.getMessage();
			if (info == null || "".equals(info)) {
				info = holder.activity.getText(R.string.info_set_pswd_failed)
						.toString();
			}
			Toast.makeText(holder.activity, info, Toast.LENGTH_LONG).show();
			break;
		case -1:
			Toast.makeText(holder.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
