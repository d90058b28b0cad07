/*
 * Collects a real name and an ID card number and submits them for verification in the background.
 * onClick validates the input with IDCardUtil, raises the submitting flag, shows a loading dialog
 * and runs SubmitRealNameTask on a fresh cached thread pool. The task calls verifyAuthId, then
 * reloads the personal record. It reports to SecurityRealHandler with 1 when the code is 2000 and
 * the record is non-null, 0 otherwise, and -1 on an exception.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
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
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.SecurityService;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.util.IDCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SecurityRealActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView helpView;
	private TextView titleView;
	private EditText nameInput;
	private EditText cardInput;
	private Button okButton;
	SecurityService service = null;
	/**
	 * 1 while a submission is in flight and 0 otherwise. It is set on the UI thread in onClick and
	 * cleared at the end of the task's run on the pool thread.
	 */
	private int submitting = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set_real);
		service = new SecurityServiceImpl();

		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("实名认证");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);

		okButton = (Button) findViewById(R.id.btn_secu_ok);
		okButton.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.et_secu_real_name);
		cardInput = (EditText) findViewById(R.id.et_secu_real_card);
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
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == okButton.getId()) {
			// Taps while a submission is running are ignored.
			if (submitting == 1)
				return;

			String realName = nameInput.getText().toString();
			String authId = cardInput.getText().toString();
			// An empty field or a number that IDCardUtil rejects gives the same toast. A filled
			// name with an empty ID fails on the emptiness check before IDCardUtil runs.
			if (realName == null || "".equals(realName) || authId == null || "".equals(authId)
					|| !IDCardUtil.isIDCard(authId)) {

				Toast.makeText(this, R.string.info_card_number_wrong, Toast.LENGTH_LONG).show();
			} else {
				// Raised before the task starts, so a second tap in the meantime returns early.
				submitting = 1;
				ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
				showCustomDialog(R.string.loading);
				executor.execute(new SubmitRealNameTask(realName, authId));
			}
		}
	}

	class SubmitRealNameTask implements Runnable {
		final SecurityRealActivity activity = SecurityRealActivity.this;
		public Handler handler = new SecurityRealHandler(this);
		int resultCode;
		String name, cardNo;
		Personal personal;
		public SubmitRealNameTask(String name, String cardNo) {
			this.name = name;
			this.cardNo = cardNo;
		}
		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp) getApplication();
			try {
				resultCode = service.verifyAuthId(app.getToken(), name, cardNo);
				// The personal record is fetched even when verifyAuthId returns a code other than
				// 2000.
				personal = new PersonalServiceImpl().getPersonal(app.getToken());
				// Success needs both code 2000 and a loaded record; either failing sends 0.
				if (resultCode == 2000 && personal != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
			// Runs after the try/catch whether the calls succeeded, failed or threw, and after the
			// message is sent, so a new submission is allowed again.
			submitting = 0;
		}
	}
}
