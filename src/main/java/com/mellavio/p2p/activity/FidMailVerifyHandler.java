/*
 * Dispatches mail code and verification results to the UI. A what of 1 starts the activity's
 * codeTimer countdown. A what of 0 or -2 shows the mail service message, with a send-failed or
 * verify-failed default. A what of 2 or -1 shows a fixed toast. A what of 3 marks the mail as
 * validated on the logged-in user, then moves to BindingMailActivity.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;

class FidMailVerifyHandler extends Handler {
	final FidMailActivity.CodeRequestTask holder;

	FidMailVerifyHandler(FidMailActivity.CodeRequestTask holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// The countdown begins only after a successful send result.
			holder.activity.codeTimer.start();
			break;
		case 0:
			String info = holder.activity.mailService.getMessage();
			if (info == null || "".equals(info)) {
				info = holder.activity
						.getText(R.string.str_regist_send_failed).toString();
			}
			Toast.makeText(holder.activity, info, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(holder.activity,
					R.string.str_email_already_existence, Toast.LENGTH_LONG)
					.show();
			break;
		case -1:
			Toast.makeText(holder.activity,
					R.string.str_find_email_failure, Toast.LENGTH_LONG).show();
			break;
		case 3:
			// getLoginUser() must return a user here, or the setMail call throws.
			ZimadaiApp app = (ZimadaiApp) holder.activity.getApplication();
			app.getLoginUser().setMail(holder.activity.email);
			app.getLoginUser().setMailValidated(true);
			Intent intent = new Intent();
			// The extra takes the holder's own email field, while setMail above used the
			// activity's email field.
			intent.putExtra("intent_email", holder.email);
			intent.setClass(holder.activity, BindingMailActivity.class);
			holder.activity.startActivity(intent);
			// Finishing after startActivity takes this screen off the back stack, so back from the
			// binding screen does not return here.
			holder.activity.finish();
			break;
		case -2:
			// info was declared in case 0 but is assigned fresh here, because jumping to this case
			// skips that initialisation.
			info = holder.activity.mailService.getMessage();
			if (info == null || "".equals(info)) {
				info = holder.activity
						.getText(R.string.str_regist_verify_failed).toString();
			}
			Toast.makeText(holder.activity, info, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
