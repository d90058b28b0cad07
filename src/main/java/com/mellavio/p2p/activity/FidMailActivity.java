/*
 * Changes the email bound to the logged-in account through SecurityServiceImpl. The send-code
 * button checks the address format and asks for confirmation in a dialog handled by
 * FidMailCancelListener and FidMailConfirmListener. The next button checks that the address and
 * code are present and the address is well formed, then runs a CodeRequestTask on a cached thread
 * pool to call updateEmail. Worker tasks report back only through handler message codes.
 * CodeCountDownTimer disables the send button and shows a seconds countdown until it finishes.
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

/**
 * 修改邮箱
 */
public class FidMailActivity extends BaseActivity implements
		View.OnClickListener {

	SecurityServiceImpl mailService;

	private ImageView backButton;

	private TextView titleView;

	private ImageView helpView;

	/**
	 * Built for 60 s with a 1 s tick; while it runs, sendCodeButton is disabled.
	 */
	CodeCountDownTimer codeTimer;

	private EditText emailInput;

    private EditText codeInput;

	private Button nextButton;

    private Button sendCodeButton;

    String email;

    private String code;

    /**
     * The address passed in as "intent_email". An entry equal to it raises the same-address toast
     * on both buttons.
     */
    private String originalEmail;

	/**
	 * Shared pool for the background tasks that this screen starts.
	 */
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_mail);
		mailService = new SecurityServiceImpl();
		codeTimer = new CodeCountDownTimer(60000, 1000);
		originalEmail = getIntent().getStringExtra("intent_email");
		backButton = ((ImageView) findViewById(R.id.btn_img_back));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("\u4fee\u6539\u90ae\u7bb1");
		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		// 绑定邮箱
		emailInput = (EditText) findViewById(R.id.et_current_email);
		// 绑定邮箱的验证码
        codeInput = (EditText) findViewById(R.id.et_verify_code);
		// 下一步
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		sendCodeButton = (Button) findViewById(R.id.btn_get_code);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Each resume prefills the email field from the logged-in user's person info, skipping
		// this when either is null. Anything typed before the pause is overwritten.
		ZimadaiApp app = (ZimadaiApp) this.getApplication();
		SimpleUser loginUser = app.getLoginUser();
		if (loginUser != null) {
			if (loginUser.getPersonInfo() != null) {
				emailInput.setText(loginUser.getPersonInfo().getEmail());
			}
		}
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
		// Whatever request or result arrives, this screen reports result code 1 and closes.
		setResult(1, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {

		// 返回
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == sendCodeButton.getId()) {
			email = emailInput.getText().toString();
			// The confirmation dialog is built only for a well-formed address.
			if(ValidateUtil.isMail(email)){
                if(email.equals(originalEmail)){
					Toast.makeText(FidMailActivity.this, R.string.srt_current_mail , Toast.LENGTH_LONG).show();
					emailInput.requestFocus();
                }
                String msg = getString(R.string.str_phone_dialog_content);
                // The dialog message is the string resource followed by the address on a new line.
                msg += "\n" + email;
                AlertDialog dialog = new AlertDialog.Builder(FidMailActivity.this)
                        .setTitle(R.string.str_dialog_title)
                        .setMessage(msg)
                        .setNegativeButton(R.string.str_btn_cancel, new FidMailCancelListener(this))
                        .setPositiveButton(R.string.str_btn_ok, new FidMailConfirmListener(this))
                        .create();
                // Only the two buttons can close the dialog; a touch outside it does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
			}else{
				//邮箱格式不对
				Toast.makeText(FidMailActivity.this, R.string.str_current_email , Toast.LENGTH_LONG).show();
				emailInput.requestFocus();
			}
		} else if (v.getId() == nextButton.getId()) {
			// Unlike the send-code path, both fields are trimmed here.
			email = emailInput.getText().toString().trim();
            code = codeInput.getText().toString().trim();
			// Checks run in order: empty email, then empty code, then email format. The first
			// failure shows its toast and focuses its field.
			if (email != null && !"".equals(email)) {
                if ( code != null && !"".equals(code)) {
                    if (ValidateUtil.isMail(email)) {
                        if(email.equals(originalEmail)){
                            Toast.makeText(FidMailActivity.this, R.string.srt_current_mail , Toast.LENGTH_LONG).show();
                            emailInput.requestFocus();
                        }
                        //不检测 验证码合法性
                        executor.execute(new CodeRequestTask(email,code));
                    } else {
                        Toast.makeText(FidMailActivity.this, R.string.str_current_email, Toast.LENGTH_LONG).show();
                        emailInput.requestFocus();
                    }
                } else {
                    Toast.makeText(FidMailActivity.this, R.string.str_input_verify_code , Toast.LENGTH_LONG).show();
                    codeInput.requestFocus();
                }
			} else {
				// 获取邮箱为空
				Toast.makeText(FidMailActivity.this, R.string.hint_regist_phone , Toast.LENGTH_LONG).show();
				emailInput.requestFocus();
			}
		}
	}

	class EmailCodeSender implements Runnable {
		final FidMailActivity activity = FidMailActivity.this;

		String email;

		EmailCodeSender(String email) {
			this.email = email;
		}

		public Handler handler = new FidMailHandler(this);

		@Override
		public void run() {
			try {
				ZimadaiApp app = (ZimadaiApp)FidMailActivity.this.getApplication();
				int succeed = mailService.sendEmailBindCode(this.email,app.getToken());
				// Service status 1000 counts as success and posts 1. Any other status posts 0, and
				// an exception posts -1.
				if (succeed == 1000) {
					handler.sendMessage(handler.obtainMessage(1));
				}else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
			}
		}

	}

    class CodeRequestTask implements Runnable {
        final FidMailActivity activity = FidMailActivity.this;

        String email;

        String code;

		/**
		 * Selects the work done in run(). The one-argument constructor sets "reSend", which sends
		 * the bind code again, and the two-argument constructor sets "next", which submits the
		 * change.
		 */
		String action = "";

		CodeRequestTask(String email) {
            this.email = email;
			this.action = "reSend";
        }

        CodeRequestTask(String email, String code) {
            this.email = email;
			this.code = code;
			this.action = "next";
        }

        /**
         * Message codes are 1 or 0 for a code send that did or did not succeed, 3 for a successful
         * update, -2 for a refused update and -1 when the service threw.
         */
        public Handler handler = new FidMailVerifyHandler(this);

        @Override
        public void run() {
			if (action.equals("reSend")) {
				try {
					ZimadaiApp app = (ZimadaiApp)FidMailActivity.this.getApplication();
					int succeed = mailService.sendEmailBindCode(
							this.email, app.getToken());
					if(succeed == 1000){
						handler.sendMessage(handler.obtainMessage(1));
					}else{
						handler.sendMessage(handler.obtainMessage(0));
					}
				}catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			} else if (action.equals("next")){
				try {
					ZimadaiApp app = (ZimadaiApp)FidMailActivity.this.getApplication();
					// Sends the new address, the entered code and the login token; status 1000
					// means the change was accepted.
					int succeed = mailService.updateEmail(this.email,code, app.getToken());
					if(succeed == 1000){
						// 修改成功
						handler.sendMessage(handler.obtainMessage(3));
					}else{
						handler.sendMessage(handler.obtainMessage(-2));
					}
				}catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
        }
    }

	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * Takes the total time and the tick length in milliseconds, as CountDownTimer does.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button label and enables it again when the countdown ends.
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setEnabled(false);
			// Shows whole seconds left. For example, 59000 ms gives 59 followed by the
			// hint_input_time text.
			sendCodeButton.setText(millisUntilFinished / 1000
					+ getText(R.string.hint_input_time).toString());
		}
	}

}
