/*
 * Turns the what codes posted by a RedeemTask into UI work on the redemption activity. Code 1
 * shows a success dialog whose OK button finishes the activity. Code 2 refreshes the balance,
 * income and daily-limit views from activity.rzb. Code 0 shows the service message and, on service
 * code 3004, resets the login state and opens LoginActivity. Code -1 shows a generic exception
 * toast, and any other code is ignored.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;

class RzbRedemptionHandler extends Handler {
	final RzbRedemptionActivity.RedeemTask owner;

	RzbRedemptionHandler(RzbRedemptionActivity.RedeemTask owner) {
		this.owner = owner;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			AlertDialog dialog = new AlertDialog.Builder(owner.activity)
					.setTitle(R.string.str_dialog_title)
					.setMessage(R.string.info_rzb_redemption_success)
					.setPositiveButton(R.string.str_btn_ok, new RzbRedemptionDialogListener(this))
					.create();
			// Outside touches do not dismiss the dialog, so a stray tap cannot skip the OK handler
			// that finishes the activity.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 2) {
			owner.activity.remainingView.setText(CalculateUtil.formatNubmer(
					owner.activity.rzb.getCurrentBalance(), 2, "#,##0.00"));
			owner.activity.totalIncomeView.setText(CalculateUtil.formatNubmer(
					owner.activity.rzb.getTotalProfit(), 2, "#,##0.00"));

			// The daily amount arrives as a string. It is parsed as a double, passed to
			// doubleDivide with 10000.0, formatted with a pattern that has no fraction digits, and
			// placed between the limit label and the ten-thousand unit text.
			owner.activity.dailyAmountView.setText(owner.activity
					.getText(R.string.str_rzb_limit)
					+ CalculateUtil.formatNubmer(
							CalculateUtil.doubleDivide(
									Double.parseDouble(owner.activity.rzb
											.getTotalDailyAmount()), 10000.0, 2),
							2, "#,##0")
					+ owner.activity.getText(R.string.str_ten_thousand)

			);

		} else if (msg.what == 0) {
			String mes = owner.activity.service.getMessage();
			// 默认信息
			String defaultInfo = owner.activity.getText(
					R.string.info_rzb_redemption_failed).toString();
			// 没有信息，加默认信息
			if (mes == null || "".equals(mes))
				mes = defaultInfo;
			Toast.makeText(owner.activity, mes, Toast.LENGTH_LONG).show();
			// 登录异常
			if (owner.activity.service.getCode() == 3004) {
				// 清空程序的过程数据
				ZimadaiApp app = (ZimadaiApp) owner.activity.getApplication();
				// The in-memory session is cleared first, then the stored login info and hand
				// password are blanked, and only then is the login screen started.
				app.setPageIndex(0);
				app.setLoggedIn(false);
				app.setUser(null);
				app.setToken(null);
				app.setDeviceId(null);
				DataUtil.saveLoginInfo(owner.activity, "", "");
				DataUtil.saveHandPswd(owner.activity, "");
				Intent i = new Intent();
				i.setClass(owner.activity, LoginActivity.class);
				owner.activity.startActivity(i);
			}
		} else if (msg.what == -1) {
			Toast.makeText(owner.activity, R.string.str_exception_login,
					Toast.LENGTH_LONG).show();
		}
	}
}
