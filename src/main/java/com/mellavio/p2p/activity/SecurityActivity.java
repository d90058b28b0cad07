/*
 * Shows the account security menu, with real-name status, phone binding status and a
 * login-password entry, each row opening its own screen. The logged-in SimpleUser is read from the
 * application once, in onCreate. Masked values from that user are rendered in both onCreate and
 * onResume, so returning from a sub-screen repaints the rows from that same object.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.umeng.analytics.MobclickAgent;

public class SecurityActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView helpView;
	private TextView titleView;
	private LinearLayout realNameLayout;
	private LinearLayout loginPswdLayout;
	private LinearLayout telLayout;
	private TextView realStatusView;
	private TextView telStatusView;
	private ImageView arrowRight;
	/**
	 * Captured once in onCreate; when null, the status texts keep their layout defaults.
	 */
	private SimpleUser user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secu_set);
		user = ((ZimadaiApp)getApplication()).getLoginUser();

		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("安全认证");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);

		realNameLayout = (LinearLayout) findViewById(R.id.ll_secu_realname);
		realNameLayout.setOnClickListener(this);

		loginPswdLayout = (LinearLayout)findViewById(R.id.ll_login_pswd);
		loginPswdLayout.setOnClickListener(this);

		telLayout = (LinearLayout) findViewById(R.id.ll_secu_tel);
		telLayout.setOnClickListener(this);

		arrowRight = (ImageView) findViewById(R.id.img_right);

		realStatusView = (TextView) findViewById(R.id.tv_secu_real_status);
		telStatusView = (TextView) findViewById(R.id.tv_secu_tel_status);

		if (user != null) {
			if (user.isIdCardValidated()) {
				// Shows only character 0 of the real name followed by "**", so the name must be
				// non-empty.
				realStatusView.setText(user.getPersonInfo().getRealName().substring(0, 1) + "**");
				// The arrow is hidden for a verified name because tapping that row then opens
				// nothing (see onClick).
				arrowRight.setVisibility(View.INVISIBLE);
			} else {
				realStatusView.setText(R.string.str_secu_uncertify);
			}
			if (user.isMobileValidated()) {
				// Keeps indices 0 to 2 and 8 to 10 of the number with five asterisks between them.
				// An 11-character number therefore shows its first three and last three
				// characters, and substring(8, 11) needs at least 11 characters.
				telStatusView.setText(user.getPersonInfo().getPhoneNumber().substring(0, 3) + "*****" +
						user.getPersonInfo().getPhoneNumber().substring(8, 11));
			} else {
				telStatusView.setText(R.string.str_secu_unbinding);
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Repeats the onCreate rendering before super.onResume so that status changes show on
		// return, but only if they are reflected in this same user object.
		if (user != null) {
			if (user.isIdCardValidated()) {
				realStatusView.setText(user.getPersonInfo().getRealName().substring(0, 1) + "**");
				arrowRight.setVisibility(View.INVISIBLE);
			} else {
				realStatusView.setText(R.string.str_secu_uncertify);
			}
			if (user.isMobileValidated()) {
				telStatusView.setText(user.getPersonInfo().getPhoneNumber().substring(0, 3) + "*****" +
						user.getPersonInfo().getPhoneNumber().substring(8, 11));
			} else {
				telStatusView.setText(R.string.str_secu_unbinding);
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == realNameLayout.getId()) {
			// Only a user without a validated ID card can open the real-name screen.
			if (!user.isIdCardValidated()) {
				Intent intent = new Intent();
				intent.setClass(SecurityActivity.this, SecurityRealActivity.class);
				startActivity(intent);
			}
		} else if (v.getId() == telLayout.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, SecurityTelephoneActivity.class);
			// Started with request code 1, so onActivityResult is called on return.
			startActivityForResult(intent, 1);
		} else if (v.getId() == loginPswdLayout.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, ModifyPswdActivity.class);
			startActivity(intent);
		}
	}
}
