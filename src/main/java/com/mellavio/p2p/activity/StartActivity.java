/*
 * Splash screen that routes the user on start. With a saved username and password in loginInfo, it
 * logs in on a background thread through LoginTask. Otherwise it waits one second on a Timer and
 * opens MFirstActivity when showGuide is true or TutoialActivity when it is false.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.LoginService;
import com.mellavio.p2p.service.LoginServiceImpl;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 启动页: 有保存的账号则自动登录, 之后进入引导页、手势密码或主界面.
 */
public class StartActivity extends BaseActivity {
	String handPswd;
	String username;
	private String password;
	boolean showGuide;
	Handler handler = new StartRouteHandler(this);
	private LoginService loginService = new LoginServiceImpl();
	private PersonalService personalService = new PersonalServiceImpl();
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		handPswd = DataUtil.getHandPswd(this);
		// False when the preference was never written.
		showGuide = getSharedPreferences("showGuide", 0).getBoolean("showGuide", false);
		SharedPreferences settings = getSharedPreferences("loginInfo", 0);
		username = settings.getString("username", "");
		password = settings.getString("password", "");
		if (!"".equals(username) && !"".equals(password)) {
			executor.execute(new LoginTask());
		} else {
			// 未登录过: 首次进入看引导页, 否则直接进主界面
			Intent intent = new Intent(this, showGuide ? MFirstActivity.class : TutoialActivity.class);
			// DelayedStartTask runs on the Timer's own thread after 1000 ms.
			new Timer().schedule(new DelayedStartTask(this, intent), 1000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop keeps the splash out of the back stack once another screen covers
		// it.
		finish();
	}

	// 自动登录
	class LoginTask implements Runnable {
		final StartActivity activity = StartActivity.this;
		Personal personal = null;
		String loginKey = null;
		public Handler handler = new StartLoginHandler(this);

		@Override
		public void run() {
			try {
				// The channel name from this context is sent along with the saved credentials.
				loginKey = loginService.login(username, password, CommonUtils.getChannelName(activity));
				if (loginKey != null) {
					personal = personalService.getPersonal(loginKey);
				}
				// Sends 1 only when login returned a key and the profile was fetched; a null key
				// or a null profile gives 0, and an exception gives -1.
				handler.sendMessage(handler.obtainMessage(personal != null ? 1 : 0));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
}
