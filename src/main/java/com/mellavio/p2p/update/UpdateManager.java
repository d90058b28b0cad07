/*
 * Runs the in-app update flow: a prompt shows the new version and size, then a progress dialog
 * starts DownloadTask on a pool thread. The task and this class share progress and cancelled, and
 * the task posts codes to handler, whose UpdateHandler calls installApk or downloadFailed.
 * installApk launches the system installer only when the downloaded archive's package name and
 * signatures match the installed app.
 */
package com.mellavio.p2p.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.AppConstants;
import com.mellavio.p2p.view.ZMDDialog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class UpdateManager {

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_FINISH = 2;

	private Context context;
	private Dialog updateDialog;
	private Dialog progressDialog;

	ProgressBar progressBar;
	int progress;
	private Thread downloadThread;
	/**
	 * Polled by DownloadTask after each written chunk; once true, the loop ends without posting
	 * code 2, so nothing is installed.
	 */
	boolean cancelled = false;

	/**
	 * Created during construction with no looper argument, so it binds to the constructing
	 * thread's looper and its UI updates run there.
	 */
	Handler handler = new UpdateHandler(this);

	private Runnable downloadTask = new DownloadTask(this);

	public UpdateManager(final Context context) {
		this.context = context;
	}

	public void start() {
		showUpdatePrompt();
	}

	private void showUpdatePrompt() {
		ZMDDialog builder = new ZMDDialog(context, R.style.zimaDialog);

		builder.setTitle(R.string.str_update_content);

		String updateMessage = context.getText(R.string.str_update_message).toString();
		String appSize = context.getText(R.string.app_size).toString();

		StringBuilder content = new StringBuilder();
		content.append(updateMessage);
		content.append("\n最新版本：V");
		content.append(VersionInfo.versionName);
		content.append("\n新版本大小：");
		content.append(appSize);

		builder.setMessage(content.toString());

		builder.setPositiveButton(R.string.str_download_ok, new ConfirmUpdateListener(this, builder));
		builder.setNegativeButton(R.string.str_download_cancel, new CancelUpdateListener(this, builder));
		updateDialog = builder;
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	/**
	 * progressBar is assigned before startDownload runs because code 1 messages write to it, so
	 * the bar must exist before the first read.
	 */
	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new CancelProgressListener(this));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		startDownload();
	}

	private void startDownload() {
		ThreadPoolExecutor exeservice = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		exeservice.execute(downloadTask);
	}

	final void installApk() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		File apkfile = new File(AppConstants.APK_FILE_PATH);

		// A missing file or a failed signature check returns quietly, so no installer is launched.
		if (!apkfile.exists() || !hasMatchingSignature(apkfile)) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		// Needed because the context may not be an Activity, and starting an activity from outside
		// one requires a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

	final void downloadFailed() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(context, R.string.str_exception_load, Toast.LENGTH_LONG).show();
	}

	/**
	 * True only if the archive parses, carries this app's package name, and its signature array
	 * equals the installed one element by element in order; if the app's own package is not found,
	 * the result is also false.
	 */
	private boolean hasMatchingSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null
					&& Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
