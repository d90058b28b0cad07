/*
 * Confirms a completed recharge and shows its amount. onCreate reads the amount from the
 * rechargeAmount extra and, when the logged-in user's profile marks a first recharge, sends one
 * extra request through BaseRunnable whose reply goes to a RechargeSuccessCallback. Both the back
 * arrow and the finish button just close the screen.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.model.DialogBean;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DesUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RechargeSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView amountView;
	private ImageView backButton;
	private Button finishButton;
	private ZimadaiApp app;
	private boolean firstIn;
	DialogBean dialogInfo;
	private double amount = 0.00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_sucess);
		initViews();
		app = (ZimadaiApp) getApplication();
		// getFirstInAmount on the logged-in user's person info decides whether
		// submitFirstInRequest runs below.
		firstIn = app.getLoginUser().getPersonInfo().getFirstInAmount();
		amount = getIntent().getExtras().getDouble("rechargeAmount"); 
		// The double is concatenated as is, so an amount of 100 shows as "¥100.0".
		amountView.setText("¥"+amount);
		
		if (firstIn) { // 首充
			submitFirstInRequest();
		}
	}

	/**
	 * Puts the session token as loginKey into the shared JSON parameters, encrypts the JSON text
	 * with DesUtils under a fixed key, and posts it as the single "parameters" field to
	 * COM_ACTION_NEW with "76" appended. Any exception while building or sending is only printed.
	 */
	private void submitFirstInRequest() {
		String loginKey = app.getToken();
		String dialogUrl = ApiUrls.COM_ACTION_NEW + "76";
		try {
			JsonObject jsonObject = CommonUtils.getJsonParams();
			jsonObject.addProperty("loginKey", loginKey);
			String param = jsonObject.toString();
			String encrytepdParam = DesUtils.encrypt(param, "DES_KEY_PLACEHOLDER");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("parameters", encrytepdParam));
			BaseRunnable dialogRunnable = new BaseRunnable(dialogUrl, data);
			dialogRunnable.setListener(new RechargeSuccessCallback(this));
			dialogRunnable.execute2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Initialized when the activity instance is constructed, before onCreate runs.
	 */
	Handler handler = new RechargeSuccessHandler(this);
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		amountView = (TextView) findViewById(R.id.recharge_text);
		finishButton = (Button) findViewById(R.id.tv_finish_next);
		finishButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText("支付结果");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;
		case R.id.tv_finish_next:
			finish();
			break;
		}
	}
}
