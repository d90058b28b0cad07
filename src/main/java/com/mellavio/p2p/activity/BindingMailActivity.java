/*
 * Lets the logged-in user bind an email address by requesting a verification code and then
 * submitting the address together with that code. Button taps go through onClick: the get-code
 * button asks for confirmation in a dialog, and the next button validates both fields and queues a
 * VerifyMailTask. Each request runs on a cached thread pool and reports an integer outcome to a
 * Handler built with its task object. The static mailService is created in onCreate, so the tasks
 * rely on onCreate having run first. A 60-second countdown timer disables the get-code button and
 * shows the seconds left on it.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BindingMailActivity extends BaseActivity implements View.OnClickListener {
	/** 绑定成功 */
	public static final int RESULT_BOUND = 1;
	private SimpleUser user = null;
	private ImageView backButton;
	private TextView titleText;
	private Button nextButton;
	private ImageView helpView;
	private View placeholderView;
	private EditText emailInput;
	private EditText verifyCodeInput;
	/**
	 * This field is static and is replaced on each onCreate; every task reads the service through
	 * it when the task runs.
	 */
	public static SecurityServiceImpl mailService = null;
	CodeCountDownTimer countDownTimer;
	private Button getCodeButton;
	private Button confirmButton;
	private String verifyCode;
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.binding_new_mail);

		user = ((ZimadaiApp) BindingMailActivity.this.getApplication()).getLoginUser();
		mailService = new SecurityServiceImpl();
		// 60000 ms in steps of 1000 ms gives about 60 ticks, each of which rewrites the get-code
		// button label.
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("绑定邮箱");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		
		emailInput = (EditText) findViewById(R.id.et_binding_mail);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		getCodeButton.setOnClickListener(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/**
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, whatever its request code, result code or data, ends this screen
		// with RESULT_BOUND.
		setResult(RESULT_BOUND, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			this.finish();
		} else if (v.getId() == getCodeButton.getId()) {		
			mail = emailInput.getText().toString();
			if (ValidateUtil.isMail(mail)) {
				// The dialog repeats the address so the user can check it; the confirm listener
				// receives this activity to carry on from there.
				String dialogMessage = getString(R.string.str_phone_dialog_content) + "\n"
						+ mail;
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.str_dialog_title)
						.setMessage(dialogMessage)
						.setNegativeButton(R.string.str_btn_cancel,
								new BindingMailCancelListener(this))
						.setPositiveButton(R.string.str_btn_ok,
								new BindingMailConfirmListener(this)).create();
				// Taps outside the dialog don't dismiss it, so only the cancel or OK button closes
				// it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				Toast.makeText(this, R.string.str_current_email, Toast.LENGTH_LONG)
						.show();
				emailInput.requestFocus();
			}
		} else if (v.getId() == nextButton.getId()) {			
			// Both fields are trimmed, then checked in this order: address not empty, code not
			// empty, address format. Each failure shows a toast and focuses the field at fault.
			// VerifyMailTask is queued only when all three checks pass.
			mail = emailInput.getText().toString().trim();
			verifyCode = verifyCodeInput.getText().toString().trim();			
			if (mail != null && !"".equals(mail)) {
				if (verifyCode != null && !"".equals(verifyCode)) {
					if (ValidateUtil.isMail(mail)) {
						executor.execute(new VerifyMailTask(mail,verifyCode));						
					} else {
						Toast.makeText(this, R.string.str_current_email, Toast.LENGTH_LONG)
								.show();
						emailInput.requestFocus();
					}
				} else {
					Toast.makeText(this, R.string.str_input_verify_code, Toast.LENGTH_LONG)
							.show();
					verifyCodeInput.requestFocus();
				}
			} else {
				Toast.makeText(this, R.string.hint_regist_phone, Toast.LENGTH_LONG)
						.show();
				emailInput.requestFocus();
			}
		} 
	}

	/**
	 * Holds the address last read in onClick; the tasks keep their own copy from their
	 * constructors.
	 */
	String mail;
	/**
	 * 验证邮箱
	 * 
	 */
	class VerifyMailTask implements Runnable {
		final BindingMailActivity activity = BindingMailActivity.this;
		public Handler handler = new BindingMailHandler(this);
		String mail;
		String verifyCode;
		/**
		 * The constructor sets this value: one argument gives "reSend", two give "next". run()
		 * branches on it, and any other value sends nothing.
		 */
		String taskType = "";

		VerifyMailTask(String mail) {
			this.mail = mail;
			this.taskType = "reSend";
		}
		VerifyMailTask(String mail,String verifyCode) {
			this.mail = mail;
			this.verifyCode = verifyCode;
			this.taskType = "next";
		}

		@Override
		public void run() {
			// Service status 2000 sends message 1, any other status sends 0, and an exception
			// sends -1.
			if (taskType.equals("reSend")) {
				try {
					ZimadaiApp app = (ZimadaiApp) getApplication();
					int result = mailService.sendBindEmail(mail,
							app.getToken());
					if (result == 2000) {
						handler.sendMessage(handler.obtainMessage(1));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			} else if (taskType.equals("next")) {
				// Service status 1000 sends message 3, any other status sends -2, and an exception
				// sends -1, the same code the resend branch uses.
				try {
					ZimadaiApp app = (ZimadaiApp) getApplication();
					int result = mailService.updateNewEmail(mail, verifyCode,app.getToken());
					if (result == 1000) {
						handler.sendMessage(handler.obtainMessage(3));
					} else {
						handler.sendMessage(handler.obtainMessage(-2));
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
		}
	}

	/**
	 * 发送验证码
	 * 
	 */
	class SendCodeTask implements Runnable {
		final BindingMailActivity activity = BindingMailActivity.this;
		public Handler handler = new MailBindingResultHandler(this);
		String mail;

		SendCodeTask(String mail) {
			this.mail = mail;
		}

		/**
		 * Maps results the same way as the "reSend" branch of VerifyMailTask, but reports to a
		 * MailBindingResultHandler.
		 */
		@Override
		public void run() {
			try {
				ZimadaiApp app = (ZimadaiApp) getApplication();
				int result = mailService.sendBindEmail(mail,
						app.getToken());
				if (result == 2000) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
	/**
	 * A cached pool hands each submitted task to an idle or new thread, so repeated taps can run
	 * requests side by side.
	 */
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick disables the button, and only onFinish enables it again. Example: with
			// 42500 ms left, integer division gives 42, and the label reads "42" followed by the
			// hint_input_time text.
			getCodeButton.setEnabled(false);
			getCodeButton.setText(millisUntilFinished / 1000 + ""
					+ getText(R.string.hint_input_time).toString());
		}
	}
}
