/*
 * First step of changing the bound phone: the user enters the current number and the code sent to
 * it. onClick validates the number's format with ValidateUtil, confirms a code request through a
 * dialog whose listeners act on the answer, and on submit queues a VerifyCodeTask that calls
 * updatePhone on a pool thread. Tasks reach the UI only by posting integer what-codes to a Handler
 * built with the task. Any result from a started child activity makes this screen report RESULT_OK
 * and close.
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
import com.mellavio.p2p.service.SecurityService;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** 
 * desc : 手机号修改第一步，验证原手机号  
 */
public class SecurityTelephoneActivity extends BaseActivity implements View.OnClickListener{

	private  Button nextButton = null;
	private  Button getCodeButton =null;
	private  EditText phoneEdit=null;
	private  EditText codeEdit=null;	
	String phone=null;
	private String code=null;
	/**
	 * Created in onCreate; tasks call it from pool threads, so it must exist before any task runs.
	 */
	SecurityService api =null;
	private ImageView backButton;
	private TextView titleText;
	private ImageView helpView;
	/**
	 * Cached pool: each task gets an idle or new thread, so repeated taps can run several calls at
	 * once.
	 */
	ThreadPoolExecutor executor= (ThreadPoolExecutor) Executors.newCachedThreadPool();
	/**
	 * 60-second countdown with 1-second ticks; it touches getCodeButton only while started.
	 */
	CodeCountDownTimer timer=null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set_tel);
		api=new SecurityServiceImpl();
		timer=new CodeCountDownTimer(60000, 1000);
		
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		// Title bar set up for this screen: back shown, help hidden, fixed title text.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("修改手机号");
		
		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		
		phoneEdit = (EditText) findViewById(R.id.et_user_phone);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		getCodeButton = (Button) findViewById(R.id.btn_get_code);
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
		// Returns RESULT_OK with no data whatever the child's result code was, then closes.
		setResult(RESULT_OK);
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
				
				// The dialog shows the target number for confirmation; the Cancel and OK listeners
				// get this activity and handle the next step.
				String content=getString(R.string.str_phone_dialog_content)+"\n"+phone;
				
				AlertDialog dialog = new AlertDialog.Builder(SecurityTelephoneActivity.this)
						.setTitle(R.string.str_dialog_title)
						.setMessage(content)
						.setNegativeButton(R.string.str_btn_cancel, new SecurityTelephoneCancelListener(SecurityTelephoneActivity.this))
						.setPositiveButton(R.string.str_btn_ok, new SecurityTelephoneConfirmListener(SecurityTelephoneActivity.this))
						.create();
				// Cannot be dismissed by tapping outside, so one of the two buttons must be
				// chosen.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				
			} else {
				Toast.makeText(SecurityTelephoneActivity.this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
				phoneEdit.requestFocus();
			}
		} else //提交手机号码和验证码
			if (v.getId()==nextButton.getId()) {
			
			// Trimmed before the empty checks, so a field of only spaces counts as empty.
			phone =phoneEdit.getText().toString().trim();
			code =codeEdit.getText().toString().trim();
			
			// Checks run in order (empty phone, empty code, format); only the first failure is
			// shown and focus moves to that field.
			if (phone==null || "".equals(phone)) {
				Toast.makeText(SecurityTelephoneActivity.this, R.string.hint_regist_phone, Toast.LENGTH_LONG).show();
				phoneEdit.requestFocus();
			} else if (code==null || "".equals(code)) {
				Toast.makeText(SecurityTelephoneActivity.this, R.string.str_input_verify_code, Toast.LENGTH_LONG).show();
				codeEdit.requestFocus();
			} else {
				// No comparison with a previous number here: any number passing the format check
				// is submitted with its code.
				if (ValidateUtil.isMobile(phone)) {
					VerifyCodeTask task =new VerifyCodeTask(phone, code);
					executor.execute(task);
				} else {
					Toast.makeText(SecurityTelephoneActivity.this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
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
			// Shows whole seconds left plus the unit text, e.g. 12900 ms left gives 12 by integer
			// division; the button stays disabled until onFinish.
			getCodeButton.setText(millisUntilFinished/1000+getText(R.string.hint_input_time).toString());
		}
		
	}
	
	/**
	 * desc :自定义线程任务
	 */
	class PhoneAvailabilityTask implements Runnable{
		final SecurityTelephoneActivity activity = SecurityTelephoneActivity.this;

		/**
		 * run() posts 1 when sendPhoneBindCode returns 2000, 0 for any other result, -1 if the
		 * call throws.
		 */
		public Handler handler=new SecurityTelephoneHandler(this);
		String phone;
		
		PhoneAvailabilityTask(String phone) {
			this.phone=phone;
		}

		
		public void run() {
			
			try {
					// The token is read from the application object each time run() executes.
					ZimadaiApp zimadaiApp = (ZimadaiApp) getApplication();
					int resultCode = api.sendPhoneBindCode(phone,zimadaiApp.getToken());
					if (resultCode==2000) {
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
		final SecurityTelephoneActivity activity = SecurityTelephoneActivity.this;
		
		String phone;
		String code;
		/**
		 * Both constructors overwrite this, so run() always takes one of its two branches.
		 */
		String mode="";
		/**
		 * Messages posted: 1 or 0 for a resend accepted or not, 3 when updatePhone returns 1000,
		 * -2 for any other update result, -1 whenever the call throws.
		 */
		public Handler handler =new SecurityTelephoneBindHandler(this); 
		
		/**
		 * Phone-only constructor: run() asks the service to send the code again to this number.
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
			//获取token，重发手机验证码
			if (mode.equals("reSend")) {	
				try {
						ZimadaiApp zimadaiApp = (ZimadaiApp) getApplication();
						int resultCode = api.sendPhoneBindCode(phone,zimadaiApp.getToken());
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
					// Sends the current number, typed code and token; the code itself is judged by
					// the server, the client checked only the format.
					int resultCode = api.updatePhone(phone, code,zimadaiApp.getToken());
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
