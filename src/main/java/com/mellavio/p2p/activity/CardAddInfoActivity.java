/*
 * Collects what is needed to add a bank card: the card number typed twice, plus a city, a bank and
 * a branch chosen in child activities. The card is then submitted on a background thread. onResume
 * shows a loading dialog and reloads the bank list every time the screen comes back. Child screens
 * report back through onActivityResult by request code (1 city, 2 bank, 100 branch) and fill
 * fields that onClick and AddCardTask read later. Editing either number field clears the city,
 * bank and branch choices, so they have to be picked again after the number is typed. The bank
 * icon comes from three parallel arrays.
 */
package com.mellavio.p2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Bank;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 输入开户银行页面
 * 
 */
public class CardAddInfoActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private Button okButton = null;
	/**
	 * Filled from the branch search result (request 100) and is -1 when the extra is missing.
	 * AddCardTask calls the service only when this value is positive.
	 */
	private int bankId;
	private EditText cardNumberInput = null;
	private EditText cardNumberConfirm = null;
	private TextView userNameText = null;
	private TextView openingBankText = null;
	private TextView cardNameText = null;
	private TextView openCityText = null;

	UserCardService cardService = null;

	/**
	 * Set by the bank selection screen (request 2). The OK button stops with a toast while it is
	 * empty.
	 */
	String bankId2 = "";
	/**
	 * Holds the full branch name from request 100. onClick passes it on as the bankCode argument
	 * of AddCardTask.
	 */
	private String branchName;

	List<Bank> banks = null;
	String[] bankLabels = null;
	private ImageView backButton;
	private TextView titleText;
	private ImageView helpView;
	private String bankCode = "";
	private String bankName = "";
	private String branchCode;
	private City selectedCity;
	private String cityId = "";
	private String cityCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_add_info_2);
		cardService = new UserCardServiceImpl();
		ZimadaiApp app = (ZimadaiApp) this.getApplication();
		cardNumberInput = (EditText) this.findViewById(R.id.et_card_number);
		cardNumberConfirm = (EditText) this.findViewById(R.id.et_card_number_2);
		cardNumberInput.addTextChangedListener(this);
		cardNumberConfirm.addTextChangedListener(this);
		userNameText = (TextView) this.findViewById(R.id.tv_card_user_name);
		openingBankText = (TextView) this.findViewById(R.id.et_card_openning);
		openingBankText.setOnClickListener(this);
		cardNameText = (TextView) this.findViewById(R.id.tv_card_name);
		cardNameText.setOnClickListener(this);
		openCityText = (TextView) this.findViewById(R.id.tv_open_city);
		openCityText.setOnClickListener(this);
		// The real name is shown only when both the login user and their person info exist;
		// otherwise the label keeps its layout text.
		if (app.getLoginUser() != null && app.getLoginUser().getPersonInfo() != null) {
			cardNumberInput.setHint("请输入银行卡号");
			userNameText.setText(app.getLoginUser().getPersonInfo().getRealName());
		}
		okButton = (Button) this.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		cardImage = (ImageView) this.findViewById(R.id.img_card);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("添加银行卡");

		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);

	}

	/**
	 * bankCodes, bankNames and bankIcons are parallel, so index i refers to the same bank in each.
	 * There are 16 codes and 16 names, while bankIcons holds 17 entries; the extra last one is the
	 * default icon.
	 */
	private String[] bankCodes = new String[] { "cmb", "icbc", "ccb", "abc",
			"cmbc", "spdb", "cgb", "cib", "ceb", "comm", "boc", "citic",
			"bos", "pingan", "psbc", "hxb" };
	private String[] bankNames = new String[] { "招商银行", "中国工商银行", "中国建设银行",
			"中国农业银行", "中国民生银行", "上海浦东发展银行", "广东发展银行", "兴业银行", "光大银行", "交通银行",
			"中国银行", "中信银行", "上海银行", "平安银行", "邮政储蓄", "华夏银行" };
	private int[] bankIcons = new int[] { R.drawable.card_cmb, R.drawable.card_icbc,
			R.drawable.card_ccb, R.drawable.card_abc, R.drawable.card_cmbc,
			R.drawable.card_spdb, R.drawable.card_gdb, R.drawable.card_cib,
			R.drawable.card_ceb, R.drawable.card_bcm, R.drawable.card_boc,
			R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa,
			R.drawable.card_yz, R.drawable.card_hxb,
			R.drawable.card_default };
	private ImageView cardImage;

	private int counter = 0;

	/**
	 * A bank matches when either its code or its name is equal, so a null in one argument still
	 * lets the other match. The loop has no break, so the last matching index wins. Example: code
	 * "boc" sets bankIcons[10], and no match sets bankIcons[16].
	 */
	private void updateBankIcon(String name, String code) {
		if (code == null && name == null) {
			return;
		}
		boolean matched = false;
		for (int i = 0; i < bankCodes.length; i++) {
			if (bankCodes[i].equals(code) || bankNames[i].equals(name)) {
				cardImage.setImageResource(bankIcons[i]);
				matched = true;
			}
		}
		// 未匹配到的银行显示默认图标
		if (!matched) {
			cardImage.setImageResource(bankIcons[bankCodes.length]);
		}

	}

	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	@Override
	public void onResume() {

		super.onResume();
		// This runs on every resume, including each return from a child screen, so the bank list
		// is fetched again each time.
		showCustomDialog(R.string.loading);
		executor.execute(new LoadBanksTask());
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/**
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the city screen, which answers with result code 2. Its data carries the
		// City parcel and a separate cityCode, which the branch search needs.
		if (resultCode == 2 && requestCode == 1) {
			if (data != null) {

				 selectedCity = data
						.getParcelableExtra("selectedCity");
				cityId = selectedCity.getId();
				cityCode = data
						.getStringExtra("cityCode");
				openCityText.setText(selectedCity.getName());
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			if (data != null) {
				bankId2 = data
						.getStringExtra("bank_id");
				bankName = data
						.getStringExtra("bank_name");

				bankCode = data
						.getStringExtra("bank_code");

				cardNameText.setText(bankName);
				updateBankIcon(bankName, bankCode);
			}
		} else if (resultCode == 200 && requestCode == 100) {
			branchName = data
					.getStringExtra("brabank_name");
			branchCode = data
					.getStringExtra("prcptcd");
			bankId = data.getIntExtra("bank_id",
					-1);
			// This local copy shadows the field, so only the label is shortened while the field
			// keeps the full name for onClick. The label keeps the text after the first "司". If
			// there is none, indexOf returns -1, so substring(0) keeps the whole name.
			String branchName = this.branchName;
			if (!"".equals(branchName)) {
				branchName = branchName.substring(
						branchName.indexOf("司") + 1,
						branchName.length());
				openingBankText.setText(branchName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in this order: bank chosen, branch chosen, number not empty, confirmation
		// equal, branch code present, then length and format. Each failure ends the handler.
		if (v.getId() == okButton.getId()) {
			if (bankId2 == null || bankId2.equals("")) {
				Toast.makeText(this, R.string.str_card_select,
						Toast.LENGTH_LONG).show();
				return;
			}
			String bankCode = branchName;

			if (bankCode == null || "".equals(bankCode)) {
				Toast.makeText(this, R.string.str_add_card_openning,
						Toast.LENGTH_LONG).show();
				return;
			}

			String number = cardNumberInput.getText().toString();

			if (number == null || "".equals(number)) {
				Toast.makeText(this, R.string.str_card_not_empty,
						Toast.LENGTH_LONG).show();
				return;
			}

			String confirmNumber = cardNumberConfirm.getText().toString();

			if (confirmNumber == null || !number.equals(confirmNumber)) {
				Toast.makeText(this, R.string.str_card_not_empty_2,
						Toast.LENGTH_LONG).show();
				return;
			}

			// A missing branch code ends the click without any toast.
			if (branchCode == null || "".equals(branchCode)) {
				return;
			}

			// A number needs at least 15 characters: 14 digits are rejected here, while 15 go on
			// to ValidateUtil.isBankCard.
			if (number.length() <= 14 || !ValidateUtil.isBankCard(number)) {
				Toast.makeText(this, R.string.str_card_wrong, Toast.LENGTH_LONG)
						.show();
				return;
			}

			executor.execute(new AddCardTask(number, bankCode, bankId));
		} else if (v.getId() == backButton.getId()) {
			this.finish();
		} else if (v.getId() == openCityText.getId()) {
			Intent provinceSelections = new Intent();
			provinceSelections.setClass(CardAddInfoActivity.this,
					CityListProvinceActivity.class);
			startActivityForResult(provinceSelections, 1);
		} else if (v.getId() == cardNameText.getId()) {
			Intent intent = new Intent();
			intent.setClass(CardAddInfoActivity.this, CardSelectActivity.class);
			startActivityForResult(intent, 2);
		} else if (v.getId() == openingBankText.getId()) {// 选择支行
			Intent intent = new Intent(this,SearchBankActivity.class);
			String number = cardNumberInput.getText().toString();
			if (number == null || "".equals(number)) {
				Toast.makeText(this, R.string.str_card_not_empty,
						Toast.LENGTH_LONG).show();
				return;
			}
			String confirmNumber = cardNumberConfirm.getText().toString();
			if (confirmNumber == null || !number.equals(confirmNumber)) {
				Toast.makeText(this, R.string.str_card_not_empty_2,
						Toast.LENGTH_LONG).show();
				return;
			}
			String city = openCityText.getText().toString();
			System.out.println("Adsadsa：" + city);
			if (cityCode == null || "".equals(cityCode)) {
				Toast.makeText(this,"请选择开户城市",
						Toast.LENGTH_LONG).show();
				return;
			}
			intent.putExtra(
					"cityCode", cityCode);
			intent.putExtra(
					"cardNo", number);
			this.startActivityForResult(intent, 100);

		} 
	}

	class AddCardTask implements Runnable {
		final CardAddInfoActivity activity = CardAddInfoActivity.this;
		public Handler handler = new CardAddInfoHandler(this);

		private String cardNumber;
		private String bankCode;
		private int bankId;
		UserCard card;

		AddCardTask(String cardNumber, String bankCode,
				int bankId) {
			this.cardNumber = cardNumber;
			this.bankCode = bankCode;
			this.bankId = bankId;
		}

		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp) getApplication();
			try {
				boolean result = false;
				// With bankId at 0 or below, such as the default -1, the service is skipped and
				// message 0 is sent.
				if (bankId > 0) {
					result = cardService.addCard(app.getToken(), bankId + "",
							cityId, bankCode, cardNumber);
				}
				
				if (result)
				{
					// On success, the card is built from the activity's current fields and kept on
					// the task for the handler, which receives this task. The city name is "" when
					// no city object is set.
					card = new UserCard();
					card.setCardId(cardNumber);
					card.setCardName(bankName);
					card.setBranchName(bankCode);
					card.setCityId(cityId);
					card.setCityName(selectedCity == null ? "" : selectedCity.getName());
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
	 * Writes the activity's banks field from the worker thread, then sends 1 for a non-null list,
	 * 0 for null and -1 on an exception.
	 */
	class LoadBanksTask implements Runnable {
		final CardAddInfoActivity activity = CardAddInfoActivity.this;
		public Handler handler = new CardAddInfoQueryHandler(this);

		@Override
		public void run() {
			try {
				banks = cardService.getBankList();
				if (banks != null) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Any edit to either card field resets the city label, the branch label, the selected bank id
	 * and the bank name. The chosen city and branch values are cleared as well, so both must be
	 * picked again.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This fires on every change to either card field, including each keystroke. The labels go
		// back to their prompt texts.
		openCityText.setText("请选择开户城市");
		openingBankText.setText(getString(R.string.str_add_card_openning));
		bankId2 = "";
		bankName = "";
		selectedCity = null;
		cityId = "";
		cityCode = "";
		branchName = "";
		branchCode = "";
		
	}

	public void afterTextChanged(Editable s) {
		

	}
}
