package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (an outside update service). There is no update
 * server, so each check answers "no update" (status 1) to the listener set when the answer comes, on the
 * main thread, as the SDK does asynchronously.
 */
public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;
	static final int BUTTON_UPDATE = 5, BUTTON_CANCEL = 6;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static UmengDownloadListener downloadListener;
	/**
	 * These settings are stored but never read here; the SDK uses them to check only on wifi and
	 * to show its dialog by itself.
	 */
	private static boolean onlyWifi = true, autoPopup = true;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void forceUpdate(Context context) {
		update(context);
	}

	public static void setUpdateOnlyWifi(boolean b) {
		onlyWifi = b;
	}

	public static void setUpdateAutoPopup(boolean b) {
		autoPopup = b;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		updateListener = l;
	}

	public static void setDialogListener(UmengDialogButtonListener l) {
		dialogListener = l;
	}

	public static void setDownloadListener(UmengDownloadListener l) {
		downloadListener = l;
	}

	public static void showUpdateDialog(Context context, UpdateResponse info) {
		if (info == null) {
			return;
		}
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_CANCEL);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("V" + info.version).setMessage(info.updateLog)
				.setPositiveButton("立即更新", click).setNegativeButton("以后再说", click).show();
	}
}
