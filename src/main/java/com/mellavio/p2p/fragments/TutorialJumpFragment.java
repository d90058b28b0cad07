/*
 * Final tutorial page: shows the installed version name followed by 版 and hands the login and skip
 * buttons to TutorialLoginClickListener and TutorialHomeClickListener. FinishTutorialTask is a
 * Runnable that marks the guide as seen in preferences and then posts the device IMEI with the
 * channel name through DataUtil.
 */
package com.mellavio.p2p.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TutorialJumpFragment  extends Fragment{
    private static final String TAG = "TutorialJumpFragment";
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_tutorial_jump, container,false);
		
		TextView txtVersion = (TextView) view.findViewById(R.id.text_app_version);
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo;
		try {
			// Looks up this app's own package; if that fails, the stack trace is printed and the
			// version text keeps its layout default.
			packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			String strVersionName = packInfo.versionName;
            LogUtil.i(TAG, "versionName = " + strVersionName);
			txtVersion.setText(strVersionName+"版");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}		
		
		
		Button btnLogin = (Button) view.findViewById(R.id.btn_tutorial_login);
		btnLogin.setOnClickListener(new TutorialLoginClickListener(this));
		
		Button btnJump = (Button) view.findViewById(R.id.btn_tutorial_jump);
		btnJump.setOnClickListener(new TutorialHomeClickListener(this));
		
		
		return view;
	}
    
	class FinishTutorialTask implements Runnable {
		/**
		 * Captured when the task is constructed, so the fragment must still be attached then. The
		 * application context keeps the task from holding on to the activity.
		 */
		final Context context = getActivity().getApplicationContext();
		@Override
		public void run() {
			// 引导已看过：StartActivity 读 "showGuide" 决定是否再进引导页
			context.getSharedPreferences("showGuide", 0).edit().putBoolean("showGuide", true).commit();
			// The guide flag is committed before this call, so a failed channel post is only
			// printed and does not undo it.
			try {
                LogUtil.i(TAG, "post channelCode:" +
                        DataUtil.postChannelName(
                        CommonUtils.getIMEICode(context),
                        CommonUtils.getChannelName(context)));
			} catch (Exception e) {
				e.printStackTrace();
			}
	 
		}           
	}
}
