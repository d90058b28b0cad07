/*
 * Base for the app's screens. It gives each one a loading dialog, one toast shared by all screens,
 * and a background timeout that clears the login session. onStop records when the app leaves the
 * foreground; the next onResume checks that record once and, past 24 hours, wipes the session from
 * the application and from saved data. An AppLifecycle observer starts in onCreate and stops in
 * onDestroy.
 */
package com.mellavio.p2p.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.AppLifecycle;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;

import java.util.Date;

/** 
 * Activity基类, 用于提供统一的dialog效果.
 */
public class BaseActivity extends FragmentActivity {
	private final static String TAG = "BaseActivity";
	private Date date;
	private Dialog mDialog = null;
	/**
	 * True only between onResume and onPause; dismissCustomDialog depends on it.
	 */
	private boolean mIsVisiable = false;
	
	private AppLifecycle screenObserver = null;
	/**
	 * Static, so every activity reuses one Toast; later calls replace its text and duration
	 * instead of creating another.
	 */
	private static Toast mToast = null;//防止多个toast同时显示.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built once per activity. By default a tap outside does not close it but the back key
		// does, until the setters below change that.
		mDialog = new Dialog(this, R.style.CustomLoadingDialog);
		mDialog.setContentView(R.layout.custom_loading_dialog);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		
		if (screenObserver == null) {
			screenObserver = new AppLifecycle(this.getApplicationContext());
		}
		screenObserver.startObserve(new BaseBackgroundListener(this));
	}
	
	public boolean isDialogShowing() {
		return mDialog.isShowing();
	}
	
	public void setDialogOutsideCancel(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}
	
	public void setDialogCancel(boolean cancel) {
		mDialog.setCancelable(cancel);
	}
	
	public void showCustomDialog(String title) {
		// The message view comes from custom_loading_dialog, so this relies on onCreate having set
		// that layout on mDialog.
		TextView itemsMessage = (TextView)mDialog.findViewById(R.id.message);
		itemsMessage.setText(title);
		
		mDialog.show();
	}
	
	public void showCustomDialog(int id) {
		TextView itemsMessage = (TextView)mDialog.findViewById(R.id.message);
		itemsMessage.setText(id);
		
		mDialog.show();
	}
	
	public void dismissCustomDialog() {
		// A dismiss requested while the activity is paused is ignored, so the dialog is still up
		// when the screen returns.
		if (mDialog != null && mIsVisiable) {
			mDialog.dismiss();
		}
	}
	
	public void toast(String msg) {
		if(this != null) {
			if(mToast == null) {
				mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);		
			} else {
				mToast.setText(msg);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mIsVisiable = true;
		//当App置于后台超过24小时后，需要重新刷新数据.
		try {
			boolean state = DataUtil.getBackgrounderState(this.getApplicationContext());
			// A false state means onStop saw the app leave the foreground. It is reset to true
			// before the time check, so the check runs once per trip to the background.
			if (!state) {
				//判断是否超过24小时
				DataUtil.saveBackgrounderState(this.getApplicationContext(), true);
				boolean status = DateTools.isPastdue(DataUtil.getBackgrounderTime(this.getApplicationContext()), 24);
				if (status) {
					//超过24小时，清除主界面缓存数据，需要重新获取.
					ZimadaiApp application = (ZimadaiApp) this.getApplication();
					application.setPageIndex(0);//重新进入主界面后选择第一个Tab.
					application.setLoggedIn(false);
					application.setUser((SimpleUser) null);
					application.setToken(null);
					application.setDeviceId(null);
					DataUtil.saveLoginInfo(this, "", "");
					DataUtil.saveHandPswd(this, "");
					DataUtil.saveHeadURL(this, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		mIsVisiable = false;
	}
	
	//当App置于后台超过24小时后，需要重新刷新数据.
	@Override
	protected void onStop() {
		super.onStop();
		// The flag and time are saved only when the whole app has left the foreground, not when
		// moving to another of its activities.
		if (!CommonUtils.isAppOnForeground(this)) {
			//app 进入后台.
			DataUtil.saveBackgrounderState(this.getApplicationContext(), false);
			Date now = new Date();
			DataUtil.saveBackgrounderTime(this.getApplicationContext(), DateTools.dateTime2String(now));
		}
	}

	@Override
	protected void onDestroy() {
		screenObserver.stopObserve();
		super.onDestroy();
	}
	
	public void toast(int resId) {
		if(this != null) {
			if(mToast == null) {
				mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);		
			} else {
				mToast.setText(resId);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}
}
