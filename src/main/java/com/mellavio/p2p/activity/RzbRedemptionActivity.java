/*
 * Lets the user submit a redemption amount, checked against the Rzb record loaded at start.
 * onCreate starts a RedeemTask in info mode, which fetches the redemption info into the shared rzb
 * field. The Next button checks the typed amount against that info and, if the amount passes,
 * starts a redeem-mode RedeemTask on the same executor. Both modes report to RzbRedemptionHandler:
 * 2 for loaded info, 1 for a successful redemption, 0 for a null or false result, and -1 for any
 * exception.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Rzb;
import com.mellavio.p2p.service.RedemptionService;
import com.mellavio.p2p.service.RedemptionServiceImpl;
import com.mellavio.p2p.util.CalculateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RzbRedemptionActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	TextView remainingView;
	TextView totalIncomeView;
	TextView dailyAmountView;
	private EditText moneyInput;
	private Button nextButton;
	RedemptionService service = null;
	/**
	 * Written by the info-mode task on a pool thread and null until that load succeeds. The limit
	 * check treats null as a total daily amount of "0".
	 */
	Rzb rzb = null;

	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rzb_redemption);
		service = new RedemptionServiceImpl();
		initViews();
		executor.execute(new RedeemTask());
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		remainingView = (TextView) findViewById(R.id.tv_obtain_reamaining);
		totalIncomeView = (TextView) findViewById(R.id.tv_total_income);
		dailyAmountView = (TextView) findViewById(R.id.tv_total_daily_amount);
		moneyInput = (EditText) findViewById(R.id.et_redemption_money);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onPageStart(this, "rzb_redemption");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPageEnd(this, "rzb_redemption");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == nextButton.getId()){
			String moneyText = moneyInput.getText().toString();
			double money;
			try {
				// Unparseable text such as "12a" becomes 0 and reaches the final hint branch
				// instead of throwing.
				money = Double.parseDouble(moneyText);
			} catch (NumberFormatException e) {
				money = 0;
			}
			// Checks run in order: empty text, over the limit, positive amount, otherwise invalid.
			// With a total daily amount of "500", an input of 600 gives 100 > 0 and shows
			// str_rzb_limit, while 200 gives -300 and is redeemed. While rzb is still null, any
			// positive amount is refused by the limit.
			if(TextUtils.isEmpty(moneyText)) {
				Toast.makeText(this, R.string.hint_redemption, Toast.LENGTH_LONG).show();
			}
			else if (CalculateUtil.doubleSubtract(money,Double.parseDouble((rzb != null) ? rzb.getTotalDailyAmount(): "0")) > 0)
			{
				Toast.makeText(this, R.string.str_rzb_limit, Toast.LENGTH_LONG).show();
			}
			else if (money > 0) {
				// The redemption runs off the UI thread; its result arrives as code 1 or 0.
				executor.execute(new RedeemTask(money));
			} else {
				Toast.makeText(this, R.string.hint_redemption_2, Toast.LENGTH_LONG).show();
				// Returns the cursor to the amount field so the user can correct it.
				moneyInput.requestFocus();
			}
		}
	}

	class RedeemTask implements Runnable {
		final RzbRedemptionActivity activity = RzbRedemptionActivity.this;
		// 0 redeems the given amount, 1 loads the redemption info
		private int mode = 0;
		public Handler handler = new RzbRedemptionHandler(this);
		private double amount;

		/**
		 * The no-argument form selects info mode, and amount stays 0.0.
		 */
		RedeemTask() {
			mode = 1;
		}

		/**
		 * Leaves mode at its default of 0, which is redeem mode.
		 */
		RedeemTask(double amount) {
			this.amount = amount;
		}
		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp) getApplication();
			try {
				if (mode == 0) {
					if (service.redeem(app.getToken(), amount)) {
						handler.sendMessage(handler.obtainMessage(1));
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				} else {
					// Assigns the outer rzb field directly, so the Next-button limit check uses
					// these values from then on.
					rzb = service.getRedemptionInfo(app.getToken());
					if (rzb != null) {
						handler.sendMessage(handler.obtainMessage(2));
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
