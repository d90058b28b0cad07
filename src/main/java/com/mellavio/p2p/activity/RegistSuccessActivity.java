/*
 * Real-name verification screen shown after registration. It takes the session token from the
 * application object, checks the entered name and ID card number, and runs an AuthTask on a cached
 * pool. That task calls verifyAuthId and, on result 2000, fetches the profile and sends it to its
 * CertifyResultHandler as message 1. Other results send 0 and exceptions send -1. Both the back
 * key and the back image set result code 1 before finishing.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.SecurityService;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.util.IDCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RegistSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "RegistSuccessActivity";
	private EditText nameInput;
	private EditText cardNumberInput;
	private TextView titleText;// 页面头部，显示标题
	private ImageView helpImage;// 帮助
	private ImageView backImage;// 返回
	private Button authButton;
	private TextView infoText;
	/**
	 * Read from the application token in onCreate and passed both to verifyAuthId and to the later
	 * profile fetch.
	 */
	private String sessionId;

	SecurityService authService = null;

	// 标记当前是否正在提交
	private int submitting = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.regist_sucess);
		authService = new SecurityServiceImpl();
		// The token is read once, so a token that changes while this screen is open is not picked
		// up.
		sessionId = ((ZimadaiApp) getApplication()).getToken();

		titleText = (TextView) findViewById(R.id.title_txt);
		helpImage = (ImageView) findViewById(R.id.help_view);
		backImage = (ImageView) findViewById(R.id.btn_img_back);
		backImage.setOnClickListener(this);
		backImage.setVisibility(View.VISIBLE);
		helpImage.setVisibility(View.GONE);
		titleText.setText("注册成功");

		nameInput = (EditText) this.findViewById(R.id.et_name);
		cardNumberInput = (EditText) this.findViewById(R.id.et_card_number);
		infoText = (TextView) this.findViewById(R.id.tv_info);
		authButton = (Button) this.findViewById(R.id.btn_auth);
		authButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onPageStart(this, "RegistSuccess");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPageEnd(this, "RegistSuccess");
	}

	/**
	 * The back key sets result 1 with an empty Intent, finishes, and still passes the event to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == backImage.getId()) {// 点击返回
			// Same result code as the back key, but with no Intent attached.
			setResult(1);// 返回上一个页面
			finish();
		} else if (view.getId() == authButton.getId()) {
			// A second tap is ignored while submitting is 1; AuthTask sets it back to 0.
			if (submitting != 1) {
				// Trimming makes a name of only spaces count as empty.
				String personName = nameInput.getText().toString().trim();
				String idCardNumber = cardNumberInput.getText().toString()
						.trim();

				if (personName == null || "".equals(personName)) {
					Toast.makeText(this, R.string.str_input_real_name,
							Toast.LENGTH_LONG).show();
					nameInput.requestFocus();
				} else {

					if (idCardNumber != null && !"".equals(idCardNumber)) {
						// An empty card number and a malformed one both show the same
						// wrong-card-number toast.
						if (IDCardUtil.isIDCard(idCardNumber)) {
							submitting = 1;
							showCustomDialog(R.string.loading);
							// A new cached pool is created for each accepted submit.
							ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
							executor.execute(new AuthTask(personName,
									idCardNumber));
						} else {
							Toast.makeText(this, R.string.info_card_number_wrong,
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, R.string.info_card_number_wrong,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Identity verification job. It posts the profile object itself in the message so the handler
	 * does not need to query it again.
	 */
	class AuthTask implements Runnable {
		final RegistSuccessActivity activity = RegistSuccessActivity.this;

		public Handler handler = new CertifyResultHandler(this);
		String name;
		String cardNumber;
		int resultCode;

		public AuthTask(String name, String cardNumber) {
			this.name = name;
			this.cardNumber = cardNumber;
		}

		@Override
		public void run() {
			try {
				// 提交实名认证
				resultCode = authService.verifyAuthId(sessionId, name,
						cardNumber);

				// Only 2000 counts as success; any other code sends message 0.
				if (resultCode == 2000) {

					Personal user = new PersonalServiceImpl()
							.getPersonal(sessionId);
					if (user != null) {

						Message msg = new Message();
						msg.what = 1;
						msg.obj = user;
						handler.sendMessage(msg);
					}
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception ex) {
				// 验证失败
				handler.sendMessage(handler.obtainMessage(-1));
			}

			// Reset after each path, including exceptions, so the button works again.
			submitting = 0;
		}

	}
}
