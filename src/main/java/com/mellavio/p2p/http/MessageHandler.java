/*
 * Logs a fixed text for each status code that BaseRunnable sends: success, failure, network error
 * -99 and missing callback -98, with a default line for any other code.
 */
package com.mellavio.p2p.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MessageHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case BaseRunnable.RESULT_SUCCESS:
			Log.i("BaseRunnable","JSON解析成功");
			break;
		case BaseRunnable.RESULT_FAILURE:
			Log.i("BaseRunnable","发现未知错误，操作失败");
			break;
		case -99:
			Log.i("BaseRunnable","网络连接失败，请检查网络后重试");
			break;
		case -98:
			Log.i("BaseRunnable","回调对象为空");
			break;
		default:
			Log.i("BaseRunnable","通知码错误");
		}
	}
}
