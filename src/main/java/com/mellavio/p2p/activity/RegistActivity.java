/*
 * Registration screen that checks the phone number, verification code, password, confirmation,
 * protocol checkbox and an optional invite code, then registers on a worker thread. A tap on the
 * register button runs validateInput on the UI thread, sets the submitting flag and hands a
 * RegisterTask to the cached pool. That task registers, fetches the profile for the returned
 * session id and posts code 1, 0 or -1 to its own handler. The protocol link starts an
 * AgreementUrlTask, which posts the agreement URL, or a failure, to the activity's handler. The
 * get-code button checks the number and asks the user to confirm it in a dialog.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.RegisterService;
import com.mellavio.p2p.service.RegisterServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/**
	 * Tag for the log lines written by the worker tasks.
	 */
	private static final String TAG = "RegistActivity";

	// 注册
	private Button registButton = null;
	private Context context;

	// 验证码倒计时
	Button getCodeButton = null;
	/**
	 * Built in onCreate with 60000 ms in total and a 1000 ms tick, so the button counts down about
	 * 60 seconds.
	 */
	ResendCountDownTimer countDownTimer = null;

	private EditText phoneInput = null;
	private EditText passwordInput = null;
	private EditText confirmPasswordInput = null;
	private EditText verifyCodeInput = null;
	private CheckBox protocolCheckBox = null;
	private EditText shareCodeInput;

	// 服务协议
	private TextView protocolText = null;

	// 已有帐号，直接登陆
	private TextView loginText = null;

	/**
	 * Set only when the get-code button is clicked; the register branch of onClick reads the field
	 * into its own local variable of the same name.
	 */
	String phone = null;
	RegisterService registerService = null;
	private PersonalService personalService = null;

	// 标记当前是否正在提交
	private int submitting = 0;

	private TextView titleText;// 页面头部，显示标题
	private ImageView helpImage;// 帮助
	private ImageView backImage;// 返回

	// 获取线程池
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	// 处理服务协议地址等结果的Handler
	private Handler handler = new RegistHtml5Handler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		registerService = new RegisterServiceImpl();
		personalService = new PersonalServiceImpl();

		// The tick interval divides the total, so onTick shows roughly 59, 58, … before onFinish
		// re-enables the button.
		countDownTimer = new ResendCountDownTimer(60000, 1000);
		// Kept so worker threads can pass the activity to CommonUtils.getChannelName and to Toast.
		context = this;

		// 查看服务协议
		protocolText = (TextView) this.findViewById(R.id.tv_regist_protocol);
		protocolText.setOnClickListener(this);

		// 已有帐号，直接登录
		loginText = (TextView) this.findViewById(R.id.tv_login);
		loginText.setOnClickListener(this);

		// 注册相关内容
		phoneInput = (EditText) this.findViewById(R.id.et_regist_phone);
		passwordInput = (EditText) this.findViewById(R.id.et_pswd);
		confirmPasswordInput = (EditText) this.findViewById(R.id.et_pswd_second);
		verifyCodeInput = (EditText) this.findViewById(R.id.et_verify_code);
		shareCodeInput = (EditText) this.findViewById(R.id.et_sharecode);
		protocolCheckBox = (CheckBox) this.findViewById(R.id.cb_protocol);

		// 添加监听事件
		phoneInput.addTextChangedListener(this);
		// The phone, password, confirmation and code fields share onTextChanged; the invite-code
		// field is not watched.
		passwordInput.addTextChangedListener(this);
		confirmPasswordInput.addTextChangedListener(this);
		verifyCodeInput.addTextChangedListener(this);

		// Enabled or disabled by onTextChanged; validateInput still makes the full check when it
		// is clicked.
		registButton = (Button) findViewById(R.id.btn_regist);
		registButton.setOnClickListener(this);

		getCodeButton = (Button) findViewById(R.id.btn_time);
		getCodeButton.setOnClickListener(this);

		// 公共头部
		titleText = (TextView) findViewById(R.id.title_txt);
		helpImage = (ImageView) findViewById(R.id.help_view);
		backImage = (ImageView) findViewById(R.id.btn_img_back);
		backImage.setOnClickListener(this);
		backImage.setVisibility(View.VISIBLE);
		helpImage.setVisibility(View.GONE);
		titleText.setText("注册");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onPageStart(this, "regist");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPageEnd(this, "regist");
	}

	/**
	 * Checks the fields in a fixed order: phone format, non-empty code, non-empty password of at
	 * least 6 characters, matching confirmation, ticked checkbox, then invite code. The first
	 * failing check shows a toast, and most of them focus the field at fault. Returns true only
	 * when every check passes. For example, the password "abc12" has 5 characters, so the user
	 * sees the too-short message and focus moves to the password field.
	 */
	private boolean validateInput() {
		boolean result = false;
		String phoneNumber = phoneInput.getText().toString();
		//判断是否为手机号码

		if (phoneNumber != null && !"".equals(phoneNumber)
				&& ValidateUtil.isMobile(phoneNumber)) {
			String verifyCode = verifyCodeInput.getText().toString();

			if (verifyCode != null && !"".equals(verifyCode)) {
				String password = passwordInput.getText().toString();
				if (password != null && !"".equals(password)) {
					if (password.length() < 6) {
						Toast.makeText(this, R.string.str_pswd_not_enough,
								Toast.LENGTH_LONG).show();
						passwordInput.requestFocus();
					} else if (password.equals(confirmPasswordInput.getText()
							.toString())) {
						if (protocolCheckBox.isChecked()) {
							String shareCode = shareCodeInput.getText()
									.toString();
							// An empty invite code is accepted, and otherwise it needs at least 6
							// characters: "AB123" is rejected and "AB1234" passes.
							if ("".equals(shareCode)||shareCode.length() >= 6) {
								result = true;
							} else {
								Toast.makeText(this, "邀请码格式不对！",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(this, R.string.str_not_checked,
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, R.string.str_pswd_not_same,
								Toast.LENGTH_LONG).show();
						confirmPasswordInput.requestFocus();
					}
				} else {
					Toast.makeText(this, R.string.str_input_pswd,
							Toast.LENGTH_LONG).show();
					passwordInput.requestFocus();
				}
			} else {
				Toast.makeText(this, R.string.str_input_verify_code,
						Toast.LENGTH_LONG).show();
				verifyCodeInput.requestFocus();
			}
		} else {
			Toast.makeText(this, R.string.str_regist_phone_wrong,
					Toast.LENGTH_LONG).show();
			phoneInput.requestFocus();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// The field values are read before validation, and submitting == 1 makes extra taps while
		// a task is running do nothing.
		if (v.getId() == registButton.getId()) {
			if (submitting != 1) {
				String phone = phoneInput.getText().toString();
				String verify_code = verifyCodeInput.getText().toString();
				String pswd = passwordInput.getText().toString();
				String shareCode = shareCodeInput.getText().toString();
				if (validateInput()) {
					// Set on the UI thread before the task is queued; RegisterTask.run sets it
					// back to 0 when it ends.
					submitting = 1;
					showCustomDialog(R.string.loading);
					executor.execute(new RegisterTask(phone, pswd, verify_code,shareCode));
				}
			}
		} else if (v.getId() == backImage.getId()) {// 点击返回
			finish();
		} else if (v.getId() == protocolText.getId()) {// 处理服务协议的类型
			// Only the wait dialog is shown here; the task reports its outcome through the
			// handler, with what = 1 carrying the URL and 0 meaning failure.
			executor.execute(new AgreementUrlTask());
			showCustomDialog(R.string.loading);
		} else if (v.getId() == loginText.getId()) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
		} else if (v.getId() == getCodeButton.getId()) {// 获取验证码
			// Disabled at once to stop repeated taps; each invalid-number path enables it again
			// before returning.
			getCodeButton.setEnabled(false);
			phone = phoneInput.getText().toString();

			if (phone != null && !"".equals(phone)) {
				if (!ValidateUtil.isMobile(phone)) {
					Toast.makeText(this, R.string.str_regist_phone_wrong,
							Toast.LENGTH_LONG).show();
					phoneInput.requestFocus();
					getCodeButton.setEnabled(true);
				} else {

					StringBuilder sb = new StringBuilder(
							getString(R.string.str_phone_dialog_content))
							.append("\n").append(phone);
					// The message is the confirmation text, a newline, then the number. Both
					// buttons receive the activity through their listeners.
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.str_dialog_title)
							.setMessage(sb.toString())
							.setNegativeButton(R.string.str_btn_cancel,
									new RegistCancelListener(this))
							.setPositiveButton(R.string.str_btn_ok,
									new RegistRetryListener(this)).create();
					// Touching outside does not dismiss the dialog, so the user has to press
					// cancel or OK.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			} else {
				Toast.makeText(this, R.string.hint_regist_phone,
						Toast.LENGTH_LONG).show();
				phoneInput.requestFocus();
				getCodeButton.setEnabled(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the length of the field that just changed is checked, so text in any one watched
		// field enables the button.
		if (s.length() > 0) {
			registButton.setEnabled(true);
		} else {
			registButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 验证码倒计时
	 */
	class ResendCountDownTimer extends CountDownTimer {

		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and clears the countdown text once the timer runs out.
			getCodeButton.setEnabled(true);
			getCodeButton.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds come from integer division: 59400 ms left gives "59" followed by the
			// suffix string.
			getCodeButton.setText(String.valueOf(millisUntilFinished / 1000)
					+ getText(R.string.hint_input_time).toString());
		}
	}

	/**
	 * Registration job run on the pool. It reads the services and context from the enclosing
	 * activity.
	 */
	class RegisterTask implements Runnable {
		final RegistActivity activity = RegistActivity.this;
		public Handler handler = new RegistResultHandler(this);
		String phone;
		String password;
		String verifyCode;
		String shareCode;
		String sessionId;
		Personal personal = null;

		RegisterTask(String phone, String password, String code,String shareCode) {
			this.password = password;
			this.phone = phone;
			this.verifyCode = code;
			this.shareCode = shareCode;
		}

		@Override
		public void run() {
			try {
				// The service returns a session id, and the channel name of this install is sent
				// along with it.
				sessionId = registerService.register(phone, password,
						verifyCode,shareCode,
						CommonUtils.getChannelName((Activity) context));

				// Outcomes: a null or empty id gives 0, a null profile gives 0, a profile gives 1,
				// and any exception gives -1.
				if (null != sessionId && !"".equals(sessionId)) {

					personal = personalService.getPersonal(sessionId);

					if (personal != null) {
						// 发送成功
						handler.sendMessage(handler.obtainMessage(1));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception ex) {

				// 发送失败
				handler.sendMessage(handler.obtainMessage(-1));
			}

			// Reached after each outcome, including the catch path, so a new submit is allowed
			// again.
			submitting = 0;
		}

	}

	/**
	 * Fetches the registration agreement address without blocking the UI thread.
	 */
	class AgreementUrlTask implements Runnable {

		@Override
		public void run() {

			try {
				// The shared JSON request parameters are DES-encrypted and sent as the single form
				// field "parameters".
				String para = CommonUtils.getJsonParams().toString();

				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("parameters", DesUtils
						.encrypt(para, "DES_KEY_PLACEHOLDER")));

				//发送获取服务协议的请求
				String reStr = DataUtil.getHttpPostActionInfo(
						"35/agreement/REGISTRATION_AGREEMENT/", pairs);
				LogUtil.i(TAG, "reStr = " + reStr);

				// A null body, or a body containing the given marker text, counts as a failure
				// before any JSON parsing.
				if (reStr == null || reStr.contains("不要瞎请求")) {
					reportFailure();
				} else {
					JSONObject obj = new JSONObject(reStr);
					String url = "";
					// A missing "code" makes getInt throw, which ends in reportFailure. Any code
					// other than 1000 still sends what = 1, but with an empty url.
					int code = obj.getInt("code");
					if (code == 1000) {

						url = obj.getString("url");

					}

					// Sent through the activity-level handler, not a task-local one.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = url;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				reportFailure();
			}
		}

		/** Tells the user the address request failed and closes the wait dialog. */
		private void reportFailure() {
			// Toast 只能在主线程显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "网址请求失败", Toast.LENGTH_SHORT)
							.show();
				}
			});
			// The toast is queued to the main thread because this method runs on a pool thread.
			// The empty message 0 then lets the handler react to the failure.
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Requests a registration SMS code for the given phone: a service result of 1000 sends 1, any
	 * other result sends 0, and an exception sends -1.
	 */
	class SendVerifyCodeTask implements Runnable {
		final RegistActivity activity = RegistActivity.this;

		public Handler handler = new RegistCodeHandler(this);
		String phone;

		SendVerifyCodeTask(String phone) {
			this.phone = phone;
		}

		@Override
		public void run() {

			try {

				int registCode = registerService.requestRegisterCode(phone);
				LogUtil.i(TAG, "registCode = " + registCode);

				if (registCode == 1000) {
					// 发送成功
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					// 注册失败
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// 注册失败
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
}
