/*
 * Second step of changing the bound phone: the user enters a new mobile number and the code sent
 * to it, and the screen submits both to the security service. onClick checks the number format
 * with ValidateUtil and refuses the number passed in as "intent_phone". A valid code request opens
 * a confirmation dialog whose listeners take over, and a valid submit queues a VerifyCodeTask on
 * the cached thread pool. Tasks run the blocking service call off the UI thread and report only an
 * integer what-code through a Handler built with the task. When a started child activity returns,
 * this screen gives its caller result code 1 and closes.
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
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.SecurityService;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** 
 * desc :手机号修改，输入新手机号 
 */
public class SecurityTelVertifyActivity extends BaseActivity implements View.OnClickListener{


	private  Button nextButton=null;
	private  Button getCodeButton=null;
	private  EditText phoneEdit=null;
	private  EditText codeEdit=null;	
	/**
	 * Number passed in by the caller; a new number equal to it is refused in both the code-request
	 * and submit paths.
	 */
	private  String oldPhone=null;
	/**
	 * Last number read from the input, overwritten on every get-code or next click: untrimmed on
	 * get-code, trimmed on next.
	 */
	String phone=null;
	private String code=null;
	/**
	 * Created in onCreate; tasks call it from pool threads, so it must be set before any task
	 * runs.
	 */
	SecurityService api=null;
	private ImageView backButton;
	/**
	 * Cached pool: each task gets an idle or new thread, so repeated taps can run several service
	 * calls at once.
	 */
	ThreadPoolExecutor executor= (ThreadPoolExecutor) Executors.newCachedThreadPool();
	/**
	 * 60-second countdown with 1-second ticks, built in onCreate; it changes getCodeButton only
	 * while started.
	 */
	CodeCountDownTimer timer=null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.secu_set_tel_verify);
		api=new SecurityServiceImpl(); 
		timer=new CodeCountDownTimer(60000, 1000);
		
		// Null if the extra is absent; phone.equals(null) is then false, so no number is refused
		// as the same.
		oldPhone=getIntent().getStringExtra("intent_phone");
		
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setOnClickListener(this);
		
		phoneEdit=(EditText)findViewById(R.id.et_new_phone);
		codeEdit= (EditText)findViewById(R.id.et_verify_code);
		
		nextButton = (Button)findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		
		getCodeButton =(Button)findViewById(R.id.btn_get_code);	
		getCodeButton.setOnClickListener(this);
		
	}
	
	/**
	 * 友盟统计
	 * 
	 */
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever child returns and whatever its result, the caller receives result code 1 with
		// an empty Intent and this screen closes.
		Intent tempIntent=new Intent();
		setResult(1, tempIntent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId()==backButton.getId()) {
			finish();
		} else //发送绑定手机号码验证码给指定号码
			if (v.getId()==getCodeButton.getId()) {
			// Not trimmed here, so surrounding spaces reach ValidateUtil.isMobile as typed, unlike
			// the submit branch.
			phone =phoneEdit.getText().toString();
			
			//检验phone值的有性，验证码的检验由后台系统完成
			if (ValidateUtil.isMobile(phone)) {
				if (phone.equals(oldPhone)) {
					Toast.makeText(SecurityTelVertifyActivity.this,R.string.str_phone_same_error, Toast.LENGTH_LONG).show();
					phoneEdit.requestFocus();
				} else {
					// The dialog shows the target number so the user can confirm it before
					// anything is sent; the Cancel and OK listeners receive this activity and
					// handle what follows.
					String content=getString(R.string.str_phone_dialog_content)+"\n"+phone;
					AlertDialog dialog = new AlertDialog.Builder(SecurityTelVertifyActivity.this)
							.setTitle(R.string.str_dialog_title)
							.setMessage(content)
							.setNegativeButton(R.string.str_btn_cancel, new SecurityTelVertifyCancelListener(SecurityTelVertifyActivity.this))
							.setPositiveButton(R.string.str_btn_ok, new SecurityTelVertifyConfirmListener(SecurityTelVertifyActivity.this))
							.create();
					// Tapping outside cannot dismiss it, so the user must pick one of the two
					// buttons.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			} else {
				Toast.makeText(SecurityTelVertifyActivity.this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
				phoneEdit.requestFocus();
			}
		} else //提交手机号码和验证码
			if (v.getId()==nextButton.getId()) {
			
			// Trimmed before the empty checks, so a field of only spaces counts as empty.
			phone =phoneEdit.getText().toString().trim();
			code =codeEdit.getText().toString().trim();
			
			// Checks run in order (empty phone, empty code, format, same as old); only the first
			// failure is shown and focus moves to that field.
			if (phone==null || "".equals(phone)) {
				Toast.makeText(SecurityTelVertifyActivity.this, R.string.hint_regist_phone, Toast.LENGTH_LONG).show();
				phoneEdit.requestFocus();
			} else if (code==null || "".equals(code)) {
				Toast.makeText(SecurityTelVertifyActivity.this, R.string.str_input_verify_code, Toast.LENGTH_LONG).show();
				codeEdit.requestFocus();
			} else {
				if (ValidateUtil.isMobile(phone)) {
					if (phone.equals(oldPhone)) {
						Toast.makeText(SecurityTelVertifyActivity.this,R.string.str_phone_same_error, Toast.LENGTH_LONG).show();
						phoneEdit.requestFocus();
					} else {
						// The two-argument constructor selects the "next" mode, which calls
						// updateNewPhone.
						VerifyCodeTask task =new VerifyCodeTask(phone, code);
						executor.execute(task);
					}
				} else {
					Toast.makeText(SecurityTelVertifyActivity.this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
					phoneEdit.requestFocus();
				}
			}
		}
	}
	
	
	/**
	 * desc :自定义倒计时类，继承CountDownTimer
	 * 参数：millisInFuture总共过去的时间，countDownInterval 得到通知间隔
	 *	重写方法onFinish，onTick分别在完成和得到通知的时候执行
	 */
	class CodeCountDownTimer extends CountDownTimer{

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
			getCodeButton.setEnabled(false);
			// Shows whole seconds left plus the unit text, e.g. 45300 ms left gives 45 by integer
			// division; the button stays disabled until onFinish re-enables it.
			getCodeButton.setText(millisUntilFinished/1000+getText(R.string.hint_input_time).toString());
		}
		
	}
	
	/**
	 * desc :自定义线程任务
	 */
	class PhoneCheckTask implements Runnable {
		final SecurityTelVertifyActivity activity = SecurityTelVertifyActivity.this;
		String phone;
		/**
		 * run() posts to it from a pool thread: 1 when the code was sent, 0 for any other result
		 * code, -1 if the call throws.
		 */
		public Handler handler=new SecurityTelVertifyHandler(this);
		PhoneCheckTask(String phone) {
			this.phone=phone;
		}

		
		public void run() {
			
			try {
					ZimadaiApp zimadaiApp = (ZimadaiApp) getApplication();
					// The token is read from the application object at run time, not when the task
					// is built.
					int resultCode = api.sendNewPhoneBindCode(phone,zimadaiApp.getToken());
					// Success here is 1000, as in the resend branch of VerifyCodeTask for the
					// same call.
					if (resultCode==1000) {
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
	 * desc :自定义线程任务
	 */
	class VerifyCodeTask implements Runnable {
		final SecurityTelVertifyActivity activity = SecurityTelVertifyActivity.this;
		
		String phone;
		String code;
		/**
		 * Both constructors overwrite this, so run() always takes one of its two branches.
		 */
		String mode="";
		/**
		 * Messages posted: 1 or 0 for a resend accepted or not, 3 when updateNewPhone returns
		 * 1000, -2 for any other update result, and -1 whenever the service call throws.
		 */
		public Handler handler =new SecurityTelVertifyBindHandler(this); 
		
		/**
		 * Phone-only constructor: run() asks the service to send a new code to this number.
		 */
		VerifyCodeTask(String phone) {
			this.phone=phone;
			mode="reSend";
		}
		VerifyCodeTask(String phone,String code) {
			this.phone=phone;
			this.code=code;
			mode="next";
		}

		
		public void run() {
			if (mode.equals("reSend")) {	
				try {
						ZimadaiApp zimadaiApp = (ZimadaiApp) getApplication();
						int resultCode = api.sendNewPhoneBindCode(phone,zimadaiApp.getToken());
						if (resultCode==1000) {
							handler.sendMessage(handler.obtainMessage(1));
						} else {
							handler.sendMessage(handler.obtainMessage(0));
						}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			} else if (mode.equals("next")) {
				try {
					ZimadaiApp zimadaiApp = (ZimadaiApp) getApplication();
					// Sends the new number, the typed code and the token; the client checked only
					// the number's format, the code is judged by the server.
					int resultCode = api.updateNewPhone(phone, code,zimadaiApp.getToken());
					if (resultCode==1000) {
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

}
