/*
 * Runs the withdrawal form. onCreate shows the user's real name and starts a loading CashTask that
 * fetches balance information and the card list. The withdraw button validates the branch, city,
 * selected card and amount, then asks for confirmation with the parsed amount. The city comes back
 * from CityListProvinceActivity through onActivityResult. The submitting CashTask sends the token,
 * amount, payee, branch name and city id to the cash service, and outcomes go to a CashHandler as
 * message codes.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Cash;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.CashService;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class CashActivity extends BaseActivity implements View.OnClickListener{
	private TextView realNameText;
	TextView enableAmountText, mostAmountText,
			cardNumberText;
	EditText amountInput, branchInput;
	Spinner cardSpinner;
	private Button cashButton;
	CashService cashRepository = null;
	UserCardService cardRepository = null;
	Cash cash;
	ArrayAdapter<String> cardAdapter;
	String selectedCardNo;
	String payee;
	String branchName;
	private ZimadaiApp app;
	private TextView titleView;
	private ImageView backButton;
	private ImageView helpView;
	TextView cityText = null;
	/**
	 * Empty until a city is picked; the withdrawal is refused while it is null or empty.
	 */
	String cityId = "";
	List<UserCard> cards = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash);

		app = (ZimadaiApp) getApplication();
		cashRepository = new CashServiceImpl();
		cardRepository = new UserCardServiceImpl();

		titleView = (TextView) findViewById(R.id.title_txt);
		helpView = (ImageView) findViewById(R.id.help_view);

		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		helpView.setVisibility(View.GONE);
		
		titleView.setText("提现");

		cashButton = (Button) findViewById(R.id.btn_cash);
		cashButton.setOnClickListener(this);
		realNameText = (TextView) findViewById(R.id.tv_cash_realname);
		// A null or empty real name is shown as an empty string.
		String username1=app.getLoginUser().getPersonInfo().getRealName();
		String username2;
		if(username1!=null&&!username1.equals("")){
			username2=app.getLoginUser().getPersonInfo().getRealName();
		}else{
			username2="";
		}
		realNameText.setText(username2);
		enableAmountText = (TextView) findViewById(R.id.tv_cash_enable_amount);
		mostAmountText = (TextView) findViewById(R.id.tv_cash_most_amount);
		cityText = (TextView) findViewById(R.id.tv_open_city);
		cityText.setOnClickListener(this);
		cardNumberText = (TextView) findViewById(R.id.tv_card_number);
		amountInput = (EditText) findViewById(R.id.et_cash_amount);
		branchInput = (EditText) findViewById(R.id.et_branch);
		cardSpinner = (Spinner) findViewById(R.id.spinner_cards);
		cardSpinner.setOnItemSelectedListener(new CashItemSelectListener(this));
		amountInput.addTextChangedListener(new CashAmountWatcher(this));

		// The no-argument CashTask runs in load mode.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
				.newCachedThreadPool();
		executor.execute(new CashTask());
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a city picker result (request 1 with result code 2) is read; its id is kept for the
		// withdrawal request and its name is shown.
		if (resultCode == 2
				&& requestCode == 1 && data != null) {
			City city = data
					.getParcelableExtra("selectedCity");
			this.cityId = city.getId();
			cityText.setText(city.getName());
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == backButton.getId()) {

			this.finish();

		} else if (v.getId() == cashButton.getId()) {
			// Checks run in order and stop at the first failure: branch name, city, selected card,
			// then amount. Each failure shows its own toast.
			branchName = branchInput.getText().toString();
			if (branchName == null || TextUtils.isEmpty(branchName)) {
				Toast.makeText(this, R.string.hint_card_branch,
						Toast.LENGTH_LONG).show();
				branchInput.requestFocus();
			} else if (this.cityId == null || this.cityId.equals("")) {
				Toast.makeText(this, R.string.str_card_select,
						Toast.LENGTH_LONG).show();
			} else {
				double cashValue = 0;
				String valStr = amountInput.getText().toString();
				if (selectedCardNo == null || TextUtils.isEmpty(selectedCardNo)) {
					Toast.makeText(this, R.string.str_cash_card_error,
							Toast.LENGTH_LONG).show();
				} else {
					try {
						// Empty or non-numeric text throws NumberFormatException, caught below.
						// The !(cashValue > 0) test rejects zero, negatives and NaN; the text NaN
						// parses but fails it.
						cashValue = Double.parseDouble(valStr);

						if (!(cashValue > 0)) {
							Toast.makeText(this, R.string.str_cash_error,
									Toast.LENGTH_LONG).show();
							amountInput.requestFocus();

						} else {
							String message = getString(R.string.str_ensure_cash)
									+ "\n" + selectedCardNo;
							AlertDialog dialog = new AlertDialog.Builder(this)
									.setTitle(R.string.str_dialog_title)
									.setMessage(message)
									.setNegativeButton(R.string.str_btn_cancel,
											new CashCancelListener(this))
									.setPositiveButton(
											R.string.str_btn_ok,
											new CashConfirmListener(this,
													cashValue)).create();
							// Touching outside cannot dismiss the confirmation; only its two
							// buttons close it.
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}
					} catch (NumberFormatException e) {
						Toast.makeText(this, R.string.str_cash_error,
								Toast.LENGTH_LONG).show();
						amountInput.requestFocus();
					}
				}

			}

		} else if (v.getId() == cityText.getId()) {
			Intent i = new Intent();
			i.setClass(this, CityListProvinceActivity.class);
			startActivityForResult(i, 1);
		}
	}
	
	/**
	 * One task, two modes. Mode 1, set only by the no-argument constructor, loads cash info and
	 * the card list and sends what 2 when both are non-null. Mode 0, from the amount constructor,
	 * submits the withdrawal and sends what 1 on success. Either mode sends 0 on a null or false
	 * result and -1 on an exception.
	 */
	class CashTask implements Runnable {
		final CashActivity activity = CashActivity.this;
		double amount = 0.00D;
		int mode = 0;
		public Handler handler = new CashHandler(this);

		CashTask() {
			mode = 1;
		}

		CashTask(double value) {
			this.amount = value;
		}

		@Override
		public void run() {
			try {
				if (mode == 1) {
					cash = cashRepository.getCashInfo(app.getToken());
					// Passes true as the second argument, where CardListActivity passes false.
					cards = cardRepository.getCardList(app.getToken(), true);
					if (cash != null && cards != null) {
						handler.sendMessage(handler.obtainMessage(2));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				} else {

					if (cashRepository.cash(app.getToken(), amount, payee,
							branchName, cityId)) {
						handler.sendMessage(handler.obtainMessage(1));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				}

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}

		}
	}

}
