/*
 * Turns the result code of a province load into UI on the main thread. A what of 1 lists the
 * activity's loaded provinces. A what of 0 shows the province service message, and -1 shows a
 * fixed error toast.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class CityListProvinceHandler extends Handler {
	final CityListProvinceActivity.ProvinceLoader holder;

	CityListProvinceHandler(CityListProvinceActivity.ProvinceLoader holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			holder.activity.showProvinces(holder.activity.provinces);
			break;
		case 0:
			String info = holder.activity.provinceService.getMessage();
			// A null or empty service message falls back to the str_exception_login text, so the
			// toast still has text.
			if (info == null || "".equals(info)) {
				info = holder.activity.getText(R.string.str_exception_login)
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
