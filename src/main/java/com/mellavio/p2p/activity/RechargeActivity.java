/*
 * Lets the user top up a balance from a bank card. onCreate wires the views and runs a PaymentTask
 * in mode 1 that fetches recharge info with the session token. Tapping next checks the card number
 * and amount, then runs a second PaymentTask that asks CashServiceImpl for a RechargeInfo order;
 * both tasks report through a RechargeResultHandler with message codes. pay2 turns such an order
 * into a PayOrder JSON string for MobileSecurePayer, which is handed the activity's own handler.
 * Tapping the bank name opens a card picker, and onActivityResult copies the chosen bank into the
 * fields and the icon.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CashCardAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.RechargeInfo;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.pay.utils.BaseHelper;
import com.mellavio.p2p.pay.utils.MobileSecurePayer;
import com.mellavio.p2p.pay.utils.PayOrder;
import com.mellavio.p2p.service.CashService;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton, helpView;
    private Button nextButton;
    String TAG = "RechargeActivity";
    /**
     * Card number sent with the recharge request; onClick sets it from cardNumber or the edit
     * field, and the saved-card result sets it as well.
     */
    String bankCardNumber = "";
    CashService rechargeService = null;
    /**
     * One pool serves the start-up info fetch and every recharge request.
     */
    ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    double amount;

    private EditText amountEdit;
    EditText cardNumberEdit;
    LinearLayout cardSelectLayout;
    TextView cardNameView;
    List<UserCard> userCards;
    private UserCardService cardRepository = null;
    String bankCode = "";
    String bankName = "";
    String bankId = "";
    private ImageView cardImage;
    private int screenWidth;
    PopupWindow popupWindow;
    /**
     * Unmasked number of a saved card picked through UserCardSelectActivity; onClick prefers it
     * because cardNumberEdit then holds only a masked copy.
     */
    String cardNumber;


    /**
     * bankCodes, bankNames and cardImages are parallel: index i of each describes the same bank.
     * There are 16 codes and 16 names but 17 images; the extra last image, card_default, has no
     * code or name.
     */
    private String[] bankCodes = new String[]{"cmb", "icbc", "ccb", "abc", "cmbc", "spdb", "cgb", "cib", "ceb",
            "comm", "boc", "citic", "bos", "pingan", "psbc", "hxb"};
    private String[] bankNames = new String[]{"招商银行", "中国工商银行", "中国建设银行", "中国农业银行", "中国民生银行", "上海浦东发展银行", "广东发展银行", "兴业银行",
            "光大银行", "交通银行", "中国银行", "中信银行", "上海银行", "平安银行", "邮政储蓄", "华夏银行"};
    private int[] cardImages = new int[]{R.drawable.card_cmb, R.drawable.card_icbc, R.drawable.card_ccb,
            R.drawable.card_abc, R.drawable.card_cmbc, R.drawable.card_spdb,
            R.drawable.card_gdb, R.drawable.card_cib, R.drawable.card_ceb, R.drawable.card_bcm, R.drawable.card_boc,
            R.drawable.card_citic, R.drawable.card_bos, R.drawable.card_pa, R.drawable.card_yz,
            R.drawable.card_hxb, R.drawable.card_default};


    /**
     * Chooses the order builder in pay2: 0 leaves the card number out, 1 includes it, and any
     * other value makes pay2 return false without paying.
     */
    private int payType = 1;
    /**
     * Created during field initialization, before onCreate runs, and passed to MobileSecurePayer
     * in pay2.
     */
    private Handler handler = createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Kept in pixels for sizing the card popup.
        screenWidth = dm.widthPixels;
        userCards = new ArrayList<UserCard>();
        rechargeService = new CashServiceImpl();
        cardRepository = new UserCardServiceImpl();
        titleView = (TextView) findViewById(R.id.title_txt);
        helpView = (ImageView) findViewById(R.id.help_view);
        backButton = (ImageView) findViewById(R.id.btn_img_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        helpView.setVisibility(View.GONE);
        titleView.setText("充值");
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        cardNameView = (TextView) findViewById(R.id.tv_card_name);
        cardNameView.setOnClickListener(this);
        cardImage = (ImageView) findViewById(R.id.img_card);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number_recharge);

        cardSelectLayout = (LinearLayout) findViewById(R.id.ll_select);

        // The no-argument constructor sets mode 1, so this first task only fetches recharge info.
        executor.execute(new PaymentTask());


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

    /**
     * Builds a popup listing userCards, half the screen width wide and two thirds of the screen
     * width tall, so a 1080-pixel-wide screen gives 540 by 720. The window is kept in popupWindow;
     * touches on its content go to RechargeTouchListener and row taps to
     * RechargeCardItemClickListener.
     */
    public void showCardPopup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.popup_cards, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(new CashCardAdapter(this, userCards));
        popupWindow = new PopupWindow(
                popupView, screenWidth / 2, screenWidth * 2 / 3);
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        popupView.setOnTouchListener(new RechargeTouchListener(this));

        listView.setOnItemClickListener(new RechargeCardItemClickListener(this));
    }

    /**
     * Builds the PayOrder for the current payType, serializes it with BaseHelper.toJSONString and
     * returns whatever MobileSecurePayer.pay returns; the payer is given the activity handler
     * along with the order string.
     */
    final boolean pay2(RechargeInfo mRechargeInfo) {
        boolean ret = false;
        if (payType == 0) {
            PayOrder localPayOrder = buildOrderWithoutCard(mRechargeInfo);

            String strOrder = BaseHelper.toJSONString(localPayOrder);
            ret = new MobileSecurePayer().pay(strOrder, handler, 1, this, false);

        } else if (payType == 1) {
            PayOrder localPayOrder = buildOrderWithCard(mRechargeInfo);

            String strOrder = BaseHelper.toJSONString(localPayOrder);
            ret = new MobileSecurePayer().pay(strOrder, handler, 1, this, false);


        }
        return ret;
    }

    private Handler createHandler() {
        return new RechargeHandler(this);
    }


    /**
     * Copies the order fields from the server's RechargeInfo unchanged, including sign and
     * sign_type, and leaves card_no unset.
     */
    private PayOrder buildOrderWithoutCard(RechargeInfo mRechargeInfo) {
        PayOrder localPayOrder = new PayOrder();
        localPayOrder.setBusi_partner(mRechargeInfo.getBusi_partner());
        localPayOrder.setNo_order(mRechargeInfo.getNo_order());
        localPayOrder.setDt_order(mRechargeInfo.getDt_order());
        localPayOrder.setName_goods(mRechargeInfo.getName_goods());
        localPayOrder.setNotify_url(mRechargeInfo.getNotify_url());
        localPayOrder.setSign_type(mRechargeInfo.getSign_type());
        localPayOrder.setUser_id(mRechargeInfo.getUser_id());
        localPayOrder.setId_no(mRechargeInfo.getId_no());
        localPayOrder.setAcct_name(mRechargeInfo.getAcct_name());
        localPayOrder.setMoney_order(mRechargeInfo.getMoney_order());

        localPayOrder.setRisk_item(mRechargeInfo.getRisk_item());
        localPayOrder.setOid_partner(mRechargeInfo.getOid_partner());
        localPayOrder.setSign(mRechargeInfo.getSign());

        return localPayOrder;
    }

    /**
     * Same copy as buildOrderWithoutCard plus card_no, which is the only field that differs.
     */
    private PayOrder buildOrderWithCard(RechargeInfo mRechargeInfo) {
        PayOrder localPayOrder = new PayOrder();
        localPayOrder.setBusi_partner(mRechargeInfo.getBusi_partner());
        localPayOrder.setNo_order(mRechargeInfo.getNo_order());
        localPayOrder.setDt_order(mRechargeInfo.getDt_order());
        localPayOrder.setName_goods(mRechargeInfo.getName_goods());
        localPayOrder.setNotify_url(mRechargeInfo.getNotify_url());
        localPayOrder.setSign_type(mRechargeInfo.getSign_type());
        localPayOrder.setUser_id(mRechargeInfo.getUser_id());
        localPayOrder.setId_no(mRechargeInfo.getId_no());
        localPayOrder.setAcct_name(mRechargeInfo.getAcct_name());
        localPayOrder.setMoney_order(mRechargeInfo.getMoney_order());
        localPayOrder.setCard_no(mRechargeInfo.getCard_no());

        localPayOrder.setRisk_item(mRechargeInfo.getRisk_item());
        localPayOrder.setOid_partner(mRechargeInfo.getOid_partner());
        localPayOrder.setSign(mRechargeInfo.getSign());
        return localPayOrder;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from CardSelectActivity, opened when no saved cards are loaded, and
        // carries only the bank; code 3 comes from UserCardSelectActivity and adds the card
        // number.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                bankId = data.getStringExtra("bank_id");
                bankName = data.getStringExtra("bank_name");
                bankCode = data.getStringExtra("bank_code");
                cardNameView.setText(bankName);
                updateBankIcon(bankName, bankCode);
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                bankId = data.getStringExtra("bank_id");
                bankName = data.getStringExtra("bank_name");
                bankCode = data.getStringExtra("bank_code");
                bankCardNumber = data.getStringExtra("bank_number");
                // The full number goes to cardNumber because the edit field below receives only a
                // masked form.
                cardNumber = bankCardNumber;
                // Masking keeps the first and last four characters around ten asterisks, so
                // "6222021234567890123" shows as "6222**********0123"; the number must have at
                // least four characters or substring throws.
                int len = bankCardNumber.length();

                cardNameView.setText(bankName);
                updateBankIcon(bankName, bankCode);
                cardNumberEdit.setText(new StringBuilder(bankCardNumber.substring(0, 4))
                        .append("**********")
                        .append(bankCardNumber.substring(len - 4, len)).toString());
            }
        }
    }

    /**
     * Scans every bank and sets the icon for each index whose code or name matches; the loop has
     * no break, so a later match overrides an earlier one. For bankCode "icbc" the match is index
     * 1 and card_icbc is shown. With both arguments null it returns at once, and with no match the
     * icon is left as it was.
     */
    final void updateBankIcon(String bankName, String bankCode) {
        if (bankCode == null && bankName == null) {
            return;
        }

        for (int i = 0; i < bankCodes.length; i++) {
            if (bankCodes[i].equals(bankCode) || bankNames[i].equals(bankName)) {
                cardImage.setImageResource(cardImages[i]);
            } else if (i >= bankCodes.length) {
                cardImage.setImageResource(cardImages[bankCodes.length]);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == backButton.getId()) {
            finish();
        } else if (view.getId() == nextButton.getId()) {
            // A saved card's unmasked number wins over the field, which in that case only shows
            // the masked form.
            bankCardNumber = TextUtils.isEmpty(cardNumber)
                    ? cardNumberEdit.getText().toString().trim() : cardNumber;
            if (TextUtils.isEmpty(bankCardNumber)) {
                Toast.makeText(this, R.string.str_card_not_empty, Toast.LENGTH_LONG).show();
                cardNumberEdit.requestFocus();
                return;
            }

            // The number must pass ValidateUtil.isBankCard before any amount is read.
            if (!ValidateUtil.isBankCard(bankCardNumber)) {
                Toast.makeText(this, R.string.str_card_error, Toast.LENGTH_LONG).show();
                cardNumberEdit.requestFocus();
                return;
            }
            try {
                // An empty or non-numeric amount makes parseDouble throw, and the catch below
                // turns that into the same error toast. Afterwards only negative values are
                // rejected, so zero passes.
                amount = Double.parseDouble(amountEdit.getText().toString()
                        .trim());
                if (amount < 0) {
                    Toast.makeText(this, R.string.str_recharge_error,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // This constructor leaves mode at 0, so the task sends a recharge request with
                // this amount.
                executor.execute(new PaymentTask(amount));

            } catch (Exception e) {
                Toast.makeText(this, R.string.str_recharge_error,
                        Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == cardNameView.getId()) {
            // With saved cards loaded the user picks one of them (request 3); otherwise the user
            // picks a bank from CardSelectActivity (request 2).
            if (userCards != null && userCards.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this, UserCardSelectActivity.class);
                startActivityForResult(intent, 3);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, CardSelectActivity.class);
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Replaces userCards with the list fetched using the session token and sends message 1 to a
     * RechargeCardHandler; on an exception nothing is sent and userCards keeps its old list.
     */
    class CardLoader implements Runnable {
        final RechargeActivity activity = RechargeActivity.this;

        Handler handler = new RechargeCardHandler(this);

        public void run() {
            ZimadaiApp app = (ZimadaiApp) getApplication();
            try {
                userCards = cardRepository.getCardList(app.getToken(),
                        false);
                handler.sendEmptyMessage(1);
            } catch (final Exception e) {

            }
        }
    }

    /**
     * Runs one service call on the pool and reports the outcome to its RechargeResultHandler,
     * which is given this task so it can read resultData or orderInfo.
     */
    class PaymentTask implements Runnable {
        final RechargeActivity activity = RechargeActivity.this;

        RechargeInfo orderInfo = null;
        String resultData = null;
        /**
         * 0, the default, sends a recharge request; 1, set by the no-argument constructor, fetches
         * recharge info.
         */
        int mode = 0;
        public Handler handler = new RechargeResultHandler(this);

        /**
         * Separate from the activity's amount field and set only by the one-argument constructor.
         */
        double amount;

        PaymentTask() {
            this.mode = 1;
        }

        PaymentTask(double amount) {
            this.amount = amount;
        }

        public void run() {
            ZimadaiApp app = (ZimadaiApp) getApplication();
            try {
                // Message codes: 2 means recharge info was received, 1 an order was received, 0
                // the service returned null, and -1 the call threw.
                if (mode == 1) {
                    String token = app.getToken();
                    resultData = rechargeService.getRechargeInfo(token);
                    if (resultData != null) {
                        handler.sendMessage(handler.obtainMessage(2));
                    } else {
                        handler.sendMessage(handler.obtainMessage(0));
                    }
                } else {
                    orderInfo = rechargeService.recharge(app
                            .getToken(), amount, bankCardNumber);
                    if (orderInfo != null) {
                        handler.sendMessage(handler.obtainMessage(1));
                    } else {
                        handler.sendMessage(handler.obtainMessage(0));
                    }
                }
            } catch (final Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }
}
