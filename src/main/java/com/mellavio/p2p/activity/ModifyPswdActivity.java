/*
 * Changes the signed-in user's password. onClick checks the three fields in a fixed order; on the
 * first failure it shows a long, centred toast and focuses a field, and otherwise it queues
 * ChangePswdTask on a new cached thread pool. The task calls findPswd with the old and new
 * passwords and the stored token, then posts what 1, 0 or -1 to a ModifyPswdHandler.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.PasswordService;
import com.mellavio.p2p.service.PasswordServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ModifyPswdActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private ImageView helpView;
	private TextView titleView;
	private EditText oldPswdInput = null;
	private EditText newPswdInput = null;
	private EditText confirmPswdInput = null;
	private Button submitButton = null;
	PasswordService service = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pswd_info);
		service = new PasswordServiceImpl();
		oldPswdInput = (EditText) findViewById(R.id.et_old_pswd);
		newPswdInput = (EditText) findViewById(R.id.et_pswd);
		confirmPswdInput = (EditText) findViewById(R.id.et_pswd_second);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_txt);
		// The shared title bar gets a fixed title, and its help icon is hidden on this screen.
		titleView.setText("修改密码");
		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.btn_regist_finish);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			// All three inputs are trimmed first, so leading or trailing spaces neither count
			// toward the length rule nor affect the match.
			String oldPswd = oldPswdInput.getText().toString().trim();
			String pswd = newPswdInput.getText().toString().trim();
			String confirmPswd = confirmPswdInput.getText().toString().trim();
			if (oldPswd == null || "".equals(oldPswd)) {
				Toast toast = Toast.makeText(this, R.string.str_input_pswd,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				oldPswdInput.requestFocus();
				return;
			}else if (pswd.length() < 6) {
				Toast toast = Toast.makeText(this,
						R.string.str_pswd_not_enough, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				newPswdInput.requestFocus();
				return;
			}else if (!pswd.equals(confirmPswd)) {
				Toast toast = Toast.makeText(this, R.string.str_pswd_not_same,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				newPswdInput.requestFocus();
				return;
			}
			// A fresh pool is made for each valid submit; the trimmed values are copied into the
			// task.
			ThreadPoolExecutor exec = (ThreadPoolExecutor) Executors
					.newCachedThreadPool();
					exec.execute(new ChangePswdTask(oldPswd, pswd));
		} else if (v.getId() == backButton.getId()) {
			finish();
		}
	}

	class ChangePswdTask implements Runnable {
		final ModifyPswdActivity activity = ModifyPswdActivity.this;
		String oldPswd;
		String newPswd;

		/**
		 * The handler is given the task, so it can reach the activity through the task's activity
		 * field.
		 */
		public Handler handler = new ModifyPswdHandler(this);

		ChangePswdTask(String oldPswd, String newPswd) {
			this.oldPswd = oldPswd;
			this.newPswd = newPswd;
		}

		@Override
		public void run() {
			try{
				ZimadaiApp app = (ZimadaiApp) getApplication();
				int err = service.findPswd(oldPswd, newPswd,
						app.getToken());
				// Only a return value of exactly 1000 counts as success (what 1); any other value
				// gives 0, and an exception, including one from getApplication or getToken, gives
				// -1.
				if (err == 1000) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
			}

		}

	}
}
