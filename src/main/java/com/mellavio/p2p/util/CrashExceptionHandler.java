/*
 * Handles an uncaught exception by writing its stack trace to a timestamped .cr file in the app's
 * files directory, starting CrashToastThread and waiting. It then passes the exception to the
 * previous default handler, or kills the process when there was none.
 */
package com.mellavio.p2p.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常处理: 把异常写入 files 目录下的 .cr 文件, 提示用户后退出
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

	Context mContext;

	private final Thread.UncaughtExceptionHandler defaultHandler;

	public CrashExceptionHandler(Context context) {
		mContext = context;
		// The handler in place at construction is the one chained to, so this must be created
		// before it is installed as the default.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File file = new File(mContext.getFilesDir(), System.currentTimeMillis() + ".cr");
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			ex.printStackTrace(writer);
			writer.close();
			new CrashToastThread(this).start();
			// Holds the crashing thread for 3 seconds so the started thread has time to run before
			// the process ends.
			Thread.sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
