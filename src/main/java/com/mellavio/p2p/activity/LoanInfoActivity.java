/*
 * Shows one loan product's details and lets the user invest in it. onCreate reads the product
 * fields from the launching Intent and builds the header and the invest window; onResume clears
 * the amount and starts LoadLoanTask and AssetsTask on a cached thread pool. Worker Runnables
 * write shared fields such as loan, investRecords, limitAmount, rewards and userCards, then post
 * integer result codes (1 success, 0 failure, -1 error, 2 assets loaded) to Handler instances that
 * run on the main thread. onClick routes every tap: tab buttons swap fragments in one content
 * frame, and the invest button first opens the purchase window, then checks balance and amount
 * rules before InvestTask submits the bid.
 */
package com.mellavio.p2p.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.mellavio.p2p.adapter.CouponsAdapter;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.common.LoanStatus;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.fragments.LoanCaseFragment;
import com.mellavio.p2p.fragments.LoanInfoFragment;
import com.mellavio.p2p.fragments.LoanIntroduceFragment;
import com.mellavio.p2p.model.LoanInfoRecord;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.mellavio.p2p.service.LoanService;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.service.UserAssetsService;
import com.mellavio.p2p.service.UserAssetsServiceImpl;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.HttpClientUtil;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.util.ValidateUtil;
import com.mellavio.p2p.widget.TasksCompletedView;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * 
 * 标的详情及投资页面
 * 
 *
 */
@SuppressLint("NewApi")
public class LoanInfoActivity extends BaseActivity implements View.OnClickListener {
	String tag = "LoanInfoActivity";
	private ImageView backImageView = null;
	TextView subtractView = null, plusView = null;
	private TextView rewardView = null;
	TextView rewardMoneyView = null;
	private TextView recordNumView = null;
	private Button investButton = null;
	/**
	 * Set to 1 just before a bid is submitted and back to 0 at the end of InvestTask.run; onClick
	 * ignores invest-button taps while it equals 1, so a second bid cannot start from the button
	 * during a submission.
	 */
	private int investInProgress = 0;
	private Button loanInfoButton = null,
									loanCaseButton = null,
									introduceButton = null,
									investRecordButton = null;
	private TextView titleView = null,
						 rateView = null,
						minInvestView = null,
						 monthsView = null,
						 monthUnitView = null,
						 amountView = null,
						 leaveAmountView = null;
	TextView investInfoWindowView = null;
	EditText amountInput = null;
	private TextView ensureAmountView = null,
						rechargeView = null;
	TextView expectProfitView = null;
	private LinearLayout 
	windowLayout, //窗口
										leaveAmountLayout = null,
										couponsLayout = null;
	LinearLayout rewardLayout = null,
										expectProfitLayout = null,
										rechargeLayout = null,
										investInfoLayout = null;
	private TasksCompletedView progressView = null;		
	LoanService loanService = null;
	InviteService rewardService = null;
	UserAssetsService availableAmountService = null;
	/**
	 * Assigned by LoadLoanTask on a worker thread and null until that load succeeds; showLoanInfo
	 * checks for null, but several onClick branches and updateInvestSummary dereference it
	 * directly.
	 */
	SimpleLoan loan = null;
	private String loanId = null;//产品编号
	String loanType = null;//产品类型
	private String status = "";//产品状态
	/**
	 * Both come from the Intent; availableAmount is later overwritten with the loaded loan's leave
	 * amount in showLoanInfo.
	 */
	private 	double loanAmount,availableAmount;
	double interest;
	/**
	 * Term from the Intent, each defaulting to 0 when the extra is absent; used for the displayed
	 * term and for the expected-profit calculation.
	 */
	Integer months,dayNum;
	private	String transferStatus;//转让状态
	Context context;
	List<Reward> rewards = new ArrayList<Reward>();
	

	/**
	 * -1 means the user's balance has not been fetched yet; onClick tests for -1 to decide whether
	 * AvailableAmountTask must fetch it, and checkAndInvest compares the bid total against it.
	 */
	double limitAmount = -1;//可用金额
	/**
	 * Holds the bid total including used rewards, recorded in checkAndInvest just before
	 * InvestTask starts.
	 */
	long investAmount = 0;
	ZimadaiApp app = null;
	FragmentManager fragmentManager = null;
	Fragment currentFragment = null;
	
	private String loginKey;
	/**
	 * InvestTask joins these ids, each followed by a comma, into the coupon parameter of the bid.
	 */
	List<String> couponIds = new ArrayList<String>();//用于发送用户选择的抵用券
	/**
	 * Replaced wholesale by LoadLoanTask (8 records) and InvestRecordsTask (100 records);
	 * showLoanInfo trims it to at most 10 entries.
	 */
	public ArrayList<LoanInfoRecord> investRecords = new ArrayList<LoanInfoRecord>();
	PopupWindow couponsPopup;
	private int screenWidth,screenHeight;
	/**
	 * Cached pool: each submitted task reuses an idle thread or gets a new one, so loads, balance
	 * queries and bids can run concurrently.
	 */
	ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
	/**
	 * Shared by AgreementTask and AssetsTask; the other tasks each carry their own Handler field.
	 */
	Handler handler = new LoanInfoHandler(this);
	private UserAssetsService assetService;
	UserCardService userCardService ;
	List<UserCard> userCards ;
	/**
	 * Raw response of the last successful bid, stored by InvestTask before it posts its success
	 * code.
	 */
	String loanInfoData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_info);
		app = (ZimadaiApp) getApplication();
		// Token captured once at creation and handed to InvestTask by checkAndInvest; the other
		// tasks call app.getToken() again when they run.
		loginKey = app.getToken();
		
		assetService = new UserAssetsServiceImpl();
		userCardService = new UserCardServiceImpl();
		userCards = new ArrayList<UserCard>();
		this.setDialogOutsideCancel(false);
		
		context = this;
		// Screen metrics are kept only to size the coupons popup.
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager()
		    .getDefaultDisplay()
		    .getMetrics(metric);
		
		screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
		screenHeight = metric.heightPixels;  // 屏幕高度（像素）
		
		fragmentManager = getSupportFragmentManager();
		//实例化相关服务
		loanService = new LoanServiceImpl();
		rewardService = new InviteServiceImpl();
		availableAmountService = new UserAssetsServiceImpl(); 
		
		Intent intent = getIntent();
    // Missing string extras come back null and missing numeric extras 0; the key names must match
    // the sender's exactly, spelling included.
    loanId = intent.getStringExtra("Id");
    loanType = intent.getStringExtra("type");
    status = intent.getStringExtra("Status");
    loanAmount = intent.getDoubleExtra("Amount", 0);
    availableAmount = intent.getDoubleExtra("AvailabeAmount", 0);
    interest = intent.getDoubleExtra("Interest", 0);
    months = intent.getIntExtra("Months", 0);
    dayNum = intent.getIntExtra("Daynum", 0);
    transferStatus = intent.getStringExtra("TStatus");
    LogUtil.i(tag, "Loan(loanId:"+loanId+",loanType:"+loanType
    		+",loanStatus:"+status+",amount:"+loanAmount
    		+",availabeAmount:"+availableAmount+",interest:"+interest
    		+",months:"+months+",dayNum:"+dayNum+",Tstatus:"+transferStatus+")");
    
		// Both steps read the Intent fields assigned above, so they must run after them.
		initViews();
		initInvestWindow();
		
	}
	//初始化界面
private void initViews()
{
	// Finds the header, tab and invest views, registers this activity as click listener, and fills
	// rate, term and amount from the Intent values.
	backImageView = (ImageView) findViewById(R.id.btn_img_back);
	backImageView.setVisibility(View.VISIBLE);
	backImageView.setOnClickListener(this);
	rewardView = (TextView) findViewById(R.id.tv_reward);
	rewardView.setOnClickListener(this);
	investButton = (Button) findViewById(R.id.btn_invest);
	investButton.setOnClickListener(this);
	loanInfoButton = (Button) findViewById(R.id.btn_loan_info);
	loanInfoButton.setOnClickListener(this);
	loanCaseButton = (Button) findViewById(R.id.btn_loan_case_safe);
	loanCaseButton.setOnClickListener(this);
	introduceButton = (Button) findViewById(R.id.btn_loan_introduce);
	introduceButton.setOnClickListener(this);
	
	investRecordButton = (Button) findViewById(R.id.btn_loan_invest_record);
	investRecordButton.setOnClickListener(this);
	
	//起投列表里的起投金额
	minInvestView = (TextView) findViewById(R.id.tv_loan_leave_amount_info);
	
	findViewById(R.id.view_loan_info).setOnClickListener(this);
	windowLayout = (LinearLayout) findViewById(R.id.ll_window);
	//查看协议
	((TextView) findViewById(R.id.text_loan_info_pro)).setOnClickListener(this);
	titleView = (TextView) findViewById(R.id.title_txt);
	rateView = (TextView) findViewById(R.id.tv_loan_rate);
	// Shows only the text before the decimal point of the two-decimal rate: if formatting gives
	// "12.50", rateView shows "12".
	String interstString  = CalculateUtil.formatNubmer(interest, 2, "0.00");
	int index = interstString.indexOf(".");
	rateView.setText(interstString.subSequence(0, index));
	// The fraction is taken from the raw double text, not the formatted one: 12.5 gives "12.5", m
	// = "5", n1 = 5, so the second view shows ".5"; 12.0 gives m = "0" and the view stays hidden.
	String m = String.valueOf(interest);
	m = m.substring(m.indexOf(".")+1,m.length());
	LogUtil.i(tag, "m = "+m);
	long n1 = Long.parseLong(m);
	if(n1>0)
	{
		TextView rateView2 = (TextView) findViewById(R.id.tv_loan_rate_2);
		rateView2.setVisibility(View.VISIBLE);
		rateView2.setText("."+m);
	}
	
	rewardMoneyView = (TextView) findViewById(R.id.tv_reward_money);
	recordNumView = (TextView) findViewById(R.id.tv_record_num);
	monthsView = (TextView) findViewById(R.id.tv_loan_months);
	monthsView.setText(""+months);
	monthUnitView = (TextView) findViewById(R.id.tv_month);
	amountView = (TextView) findViewById(R.id.tv_loan_amount);
	amountView.setText(CalculateUtil.formatNubmer(loanAmount, 2,"#,##0.00"));
	
	leaveAmountLayout = (LinearLayout) findViewById(R.id.ll_leave_amount);
	rewardLayout = (LinearLayout) findViewById(R.id.ll_reward);
	expectProfitLayout = (LinearLayout) findViewById(R.id.ll_expect_profit);
	couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
	
	progressView = (TasksCompletedView) findViewById(R.id.progress_finished_ratio);
	// Any status other than PUBLISHED or OPEN, including null, disables the button and gives it
	// the disabled background.
	if(!LoanStatus.PUBLISHED.toString().equals(status) && !LoanStatus.OPEN.toString().equals(status)){
		investButton.setText(getString(R.string.str_btn_invest_over));
		// setBackground is used on newer SDKs and setBackgroundDrawable on older ones; both
		// branches apply the same drawable.
		if(android.os.Build.VERSION.SDK_INT > 16) {   
			investButton.setBackground( getResources().getDrawable(R.drawable.small_corner_button_unenable)) ;
		}else{
			investButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.small_corner_button_unenable));
		}
		investButton.setEnabled(false);
	}else{
		investButton.setEnabled(true);
	}
	if(transferStatus!=null)
	{
		// Transferred items show their term in days: 3 months become 90, and when months is 0 the
		// day count is shown as is.
		if(months>0)
		{
			monthsView.setText(String.valueOf(months*30));
		}
		else
		{
			monthsView.setText(""+dayNum);
		}
		monthUnitView.setText("天");
	}
	// Runs after the transfer branch, so this product type always ends with its own unit text and
	// an empty number.
	if(ProductType.RIZIBAO.toString().equals(loanType)){
		monthUnitView.setText(getString(R.string.loan_rzb_month));
		monthsView.setText("");
	}
}
/**
 * Hides the soft keyboard for the given field, then makes the ensure-amount view focusable so
 * focus has somewhere to move off the input.
 */
private void hideKeyboard(EditText amountInput) {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	ensureAmountView.setFocusable(true);
	ensureAmountView.setFocusableInTouchMode(true);
}

//加载数据
private void loadData()
{	
	// The loading dialog goes up before both tasks start; they run in parallel and post to
	// different handlers, with no ordering between them.
	showCustomDialog(R.string.loading);
	executor.execute(new LoadLoanTask());
	executor.execute(new AssetsTask());//加载用户余额
}
	//显示标的的信息
	final void showLoanInfo()
	{
		// Called once the loan is loaded; fills header, invest window and button state from the
		// server data, which supersedes the Intent values set in initViews.
		loanInfoButton.setEnabled(false);//默认显示标的的信息
		loanCaseButton.setEnabled(true);
		introduceButton.setEnabled(true);
		investRecordButton.setEnabled(true);
		
		if(loan != null)
		{
			if(investRecords!=null && investRecords.size()>0)
			{
				// Repeatedly removing index 10 keeps the first ten records in order.
				while(investRecords.size() > 10){
					investRecords.remove(10);
				}
				// The count comes from the first record's total, not from the list size: a total
				// of 150 shows "99+", 42 shows "42".
				if(investRecords.get(0).getTotalCount() > 99)
				{
					recordNumView.setText("99+");
				}
				else
				{
					recordNumView.setText(""+investRecords.get(0).getTotalCount());
				}
				
				
			}
			
			String title = "";
			// A missing title or the literal text "null" both give an empty title.
			if(loan.getProTitle() != null && !loan.getProTitle().equals("null")){
				title = loan.getProTitle();
			}
			LogUtil.i(tag, "title = "+title);
			// Three types get a fixed prefix; any other type name is passed to
			// ProductType.valueOf, which throws IllegalArgumentException for a name the enum
			// lacks.
			if(loanType.equals(ProductType.MORE_DAY.toString())){
				titleView.setText("财行加" + title);
			}else if(ProductType.RIZIBAO.toString().equals(loanType)){
				titleView.setText("财行宝" + title);
			}else if(ProductType.CAIXIANGYU.toString().equals(loanType)){
				titleView.setText("财相遇" + title);
			}else{
				titleView.setText(ProductType.valueOf(loanType).getTitle()+title);
			}
			// The server's remaining amount replaces the Intent value and becomes the initial
			// ensure amount.
			availableAmount = loan.getLeaveAmount();
			
			ensureAmountView.setText(""+availableAmount);
			int strMinInvest = loan.getMinMoney();
			LogUtil.i(tag, "strMinInvest="+strMinInvest);
			minInvestView.setText(""+strMinInvest);

			// Hint reads as the minimum amount followed by the hint text.
			amountInput.setHint("" + loan.getMinMoney()+getText(R.string.hint_invest_info));
			String interestStr = CalculateUtil.formatNubmer(loan.getInterest(),2,"0.00");
			interestStr.substring(interestStr.indexOf("."));
			
			double contactAmount = loan.getContactAmount();
			amountView.setText(CalculateUtil.formatNubmer(contactAmount,2,"#,##0.00"));
			double leaveAmount = loan.getLeaveAmount();
			// Invest is re-enabled only when the remaining amount, rounded to two places, is above
			// zero; when it is 0 the state from initViews is kept.
			if(loan.getLoanStatus().equals(LoanStatus.PUBLISHED.toString()) || loan.getLoanStatus().equals(LoanStatus.OPEN.toString()))
			{
				if(CalculateUtil.formatNubmer(leaveAmount, 2)>0)
				{
					investButton.setEnabled(true);
					
					// For this type the Intent status, not the loaded loan status, decides: only
					// "PUBLISHED" keeps the button active with the immediate-invest text.
					if(ProductType.RIZIBAO.toString().equals(loan.getLoanType())){
						if(status.equals("PUBLISHED")){
							investButton.setText(getText(R.string.str_btn_invest_immediate));
							if(android.os.Build.VERSION.SDK_INT > 16) {   
								investButton.setBackground( getResources().getDrawable(R.drawable.small_corner_button_unpressed)) ;
							}else{
								investButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.small_corner_button_unpressed));
							}
						}else{
							investButton.setText(getString(R.string.str_btn_invest_over));
							if(android.os.Build.VERSION.SDK_INT > 16) {   
								investButton.setBackground( getResources().getDrawable(R.drawable.small_corner_button_unenable)) ;
							}else{
								investButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.small_corner_button_unenable));
							}
							investButton.setEnabled(false);
						}
					}
					
				}
			}else{
				// Preparation disables the button with its own text but leaves the current
				// background.
				if(loan.getLoanStatus().equals(LoanStatus.PREPARATION.toString())){
					investButton.setText(getText(R.string.str_btn_preparation));
					investButton.setEnabled(false);
				}else{
					investButton.setText(getString(R.string.str_btn_invest_over));
					investButton.setEnabled(false);
					if(android.os.Build.VERSION.SDK_INT > 16) {   
						investButton.setBackground( getResources().getDrawable(R.drawable.small_corner_button_unenable)) ;
					}else{
						investButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.small_corner_button_unenable));
					}
				}
				
			}
			
			//获取当前标的的满标度
				double sd = loan.getFinishedRatio();
				LogUtil.i(tag, "sd="+sd);
				// The finished ratio is truncated for the progress view: 87.6 becomes 87.
				progressView.setProgress((int)sd);
	
			loanInfoButton.setEnabled(false);
			currentFragment = new LoanInfoFragment(loan);
			// commitAllowingStateLoss avoids the exception a plain commit throws after the state
			// is saved, since this runs when a background load finishes and the activity may be
			// pausing; nothing is committed once it is finishing.
			if(!isFinishing()){
				fragmentManager.beginTransaction().replace(R.id.loan_content_frame, currentFragment).commitAllowingStateLoss();
			}
		}
	}
	/**
	 * Runs on every return to the foreground, so the loan, balance, rewards and assets are
	 * reloaded each time, after any previously typed amount is cleared.
	 */
	@Override
	public void onResume() {
		amountInput.setText("");
		loadData();
		super.onResume();
		MobclickAgent.onResume(this);
  	StatService.onResume(this);
	}
  /**
   * Each call creates a new LoanAmountWatcher bound to this activity; initInvestWindow attaches it
   * once.
   */
  private TextWatcher createAmountWatcher()
  {
  	return new LoanAmountWatcher(this);
  }
	
	@Override
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
  	StatService.onPause(this);
	}

	
	/**
	 * Both the ID card and the mobile number must be validated; used to gate recharging.
	 */
	private boolean isUserVerified() {
		SimpleUser user = app.getLoginUser();
		return user.isIdCardValidated() && user.isMobileValidated();
	}
	/**
	 * Checks run in order: verification, non-empty numeric input, positive value, step rule, then
	 * balance; only when all pass is a bid submitted.
	 */
	void checkAndInvest(final SimpleUser user){
		if(user.isIdCardValidated() && user.isMobileValidated())
		{
			String inputStr = amountInput.getText().toString().trim();
			if("".equals(inputStr) || !ValidateUtil.isNum(inputStr))
			{
				Toast.makeText(this,R.string.str_is_not_number, Toast.LENGTH_LONG).show();
			}
			else
			{
				long n = Long.parseLong(inputStr);
				if(n<=0)
				{
					Toast.makeText(this,R.string.str_is_not_number, Toast.LENGTH_LONG).show();
					amountInput.requestFocus();
				}
				else
				{
					// Used rewards count toward the total, and the total minus the minimum must be
					// a whole multiple of the step: with minimum 100 and step 100, 350 leaves 50
					// and is rejected, while 300 leaves 0 and passes.
					long total = n+getUsedRewardAmount();
					//总金额减去起投金额后须为递增金额的整数倍，否则提示错误
					if(CalculateUtil.doubleSubtract(total,loan.getMinMoney())%(double)loan.getAppendAmount() != 0){
						Toast.makeText(this,R.string.str_amount_wrong, Toast.LENGTH_LONG).show();
					}
					else if(total>limitAmount)
					{

						// Total above the fetched balance: the dialog's buttons are handled by
						// LoanCancelDialogListener and LoanConfirmDialogListener.
						AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.str_dialog_title)
						.setMessage(R.string.str_amount_not_enough)
						.setNegativeButton(R.string.str_btn_cancel,new LoanCancelDialogListener(this))
						.setPositiveButton(R.string.str_btn_ok,new LoanConfirmDialogListener(this)).create();
						dialog.setCanceledOnTouchOutside(false);

						dialog.show();
					}
					else
					{
						// investAmount records the total with rewards, but InvestTask receives
						// only the typed amount n; the in-progress flag is set before the task
						// starts so further invest taps are ignored.
						investAmount = total;
						investInProgress = 1;
	 				 
						showCustomDialog(R.string.loading);
						
						executor.execute(new InvestTask(loginKey, loanId, n));
					}
				}
			}
		}
		else
		{
			// Unverified users get a dialog whose buttons are handled by LoanDialogCancelListener
			// and LoanSecurityDialogListener.
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.str_dialog_title)
			.setMessage(R.string.str_user_info_open)
			.setNegativeButton(R.string.str_btn_cancel,new LoanDialogCancelListener(this))
			.setPositiveButton(R.string.str_btn_ok,new LoanSecurityDialogListener(this)).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	/**
	 * 
	 * @功能描述 初始化投资窗口
	 */
	private void initInvestWindow(){
		// Binds the purchase window; the ensure amount starts from the Intent's available amount
		// until showLoanInfo replaces it.
		ensureAmountView = (TextView) findViewById(R.id.tv_ensure_amount_window);
		ensureAmountView.setText(String.valueOf(availableAmount));
		expectProfitView = (TextView) findViewById(R.id.tv_expect_profit_window);
		subtractView = (TextView) findViewById(R.id.tv_amount_subtract);
		subtractView.setOnClickListener(this);
		amountInput = (EditText) findViewById(R.id.edt_invest_amount);
		InputMethodManager imm = (InputMethodManager) amountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The touch listener is given the input method manager and the field it acts on.
		amountInput.setOnTouchListener(new LoanHideKeyboardListener(this, imm, amountInput));
		amountInput.addTextChangedListener(createAmountWatcher());
		
		plusView = (TextView) findViewById(R.id.tv_amount_plus);
		plusView.setOnClickListener(this);
		leaveAmountView = (TextView) findViewById(R.id.tv_loan_leave_amount);
		// Fills the balance line from the cached login user as soon as the window is built.
		refreshBalance();
		
		rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge_window);
		rechargeView = (TextView) findViewById(R.id.tv_recharge_window);
		rechargeView.setOnClickListener(this);
		
		investInfoLayout = (LinearLayout) findViewById(R.id.ll_invest_info_window);
		investInfoWindowView = (TextView) findViewById(R.id.tv_invest_info_window);
		
	}
	/**
	 * 
	 * @功能描述 当前余额
	 */
	final void refreshBalance(){
		// Reads the balance from the app's cached login user, with no network call; shows "0.00"
		// when there is no user or no assets.
		SimpleUser user = app.getLoginUser();
		String balance = "0.00";
		LogUtil.i(tag,"user = "+user);
		if(user != null){
			UserAssets assets = user.getAssets();
			LogUtil.i(tag,"assets = "+assets);
			if(assets != null){
				balance = CalculateUtil.formatNubmer(assets.getAssetsAvailable(), 2,"#,##0.00");
				  LogUtil.i(tag, "blance = "+balance);
			}
			
		}
		leaveAmountView.setText(balance);
	}
	/**
	 * 
	 * @功能描述 创建抵用券悬浮窗口
	 */
	public void showCouponsPopup() {
		// Builds a new popup on every call, listing the current rewards; width is half the screen
		// width and height two thirds of the screen width. It is not shown here: onClick calls
		// showAsDropDown right after.
		View couponsView = getLayoutInflater().inflate(R.layout.popup_coupons, null, false);
			ListView listView = (ListView) couponsView.findViewById(R.id.listView);
			listView.setAdapter(new CouponsAdapter(LoanInfoActivity.this, rewards));
		couponsPopup = new PopupWindow(couponsView, screenWidth / 2, screenWidth * 2 / 3);
		listView.setOnItemClickListener(new RewardItemClickListener(LoanInfoActivity.this));
		
		//设置PopupWindow的动画
		couponsPopup.setAnimationStyle(R.style.AnimationFade);
		
		couponsView.setOnTouchListener(new InvestTouchDismissListener(LoanInfoActivity.this));
		
	}
	/**
	 * Ensure amount = typed amount + used rewards, so 1000 typed with a 50 reward shows
	 * "1,050.00". parseLong needs a numeric input, and profit uses the Intent's interest, months
	 * and dayNum with the loaded loan's repayment type, so loan must be set.
	 */
	final void updateInvestSummary(){
		long rewardMoney = getUsedRewardAmount();
		rewardMoneyView.setText(""+rewardMoney);
		long article = Long.parseLong(amountInput.getText().toString());
		ensureAmountView.setText(CalculateUtil.formatNubmer(article+rewardMoney, 2, "#,##0.00"));
		expectProfitView.setText(CommonUtils.getProfit(interest,  article+rewardMoney, months, dayNum, loan.getRepaymentType()));
	}
	/**
	 * Sums the amounts of rewards whose status is Used, then truncates toward zero: 20.5 + 30
	 * gives 50.5, returned as 50.
	 */
	final long getUsedRewardAmount(){
		double money = 0;
		for (Reward reward:rewards) {
    		if(reward.getStatus().equals(RewardStatus.Used.toString())){
    			money = CalculateUtil.doubleAdd(money,reward.getAmount());
    		}
		}
		return Double.valueOf(money).longValue();
	}
	@Override
	protected void onRestart() {
		LogUtil.i(tag, "onRestart");
		// Refreshes the balance from the cached user when the activity comes back from being
		// stopped, e.g. after a recharge screen.
		refreshBalance();
		super.onRestart();
	}
	/**
	 * Branches compare view ids, and the first match wins.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == backImageView.getId()){
			finish();
		}else if(v.getId() == subtractView.getId()){
			//金额递减
			String amountStr = amountInput.getText().toString();
			// An empty field starts from the minimum; the step is subtracted only if the result
			// stays at or above the minimum: with minimum 100 and step 100, 300 becomes 200 but
			// 100 stays 100.
			int amount = loan.getMinMoney();
			if(null != amountStr && !"".equals(amountStr)){
				amount = Integer.parseInt(amountStr);
			}
			int p = loan.getAppendAmount();
			if((amount-p)>=loan.getMinMoney()){
				amount-=p;
				amountInput.setText(""+amount);
			}
		}else if(v.getId() == plusView.getId()){
				//金额递增
				String amountStr = amountInput.getText().toString();
				// An empty field is set to the minimum; otherwise the step is added only if the
				// result does not exceed the remaining amount: with 250 remaining, 200 plus 100 is
				// refused.
				int minMoney = loan.getMinMoney();
				int p = loan.getAppendAmount();
				if(null != amountStr && !"".equals(amountStr)){
						int amount = Integer.parseInt(amountStr);
						if((amount+p)<=loan.getLeaveAmount()){
							amount+=p;
							amountInput.setText(""+amount);
						}	
				}else{
						amountInput.setText(""+minMoney);
				}
			}
		else if(v.getId() == rechargeView.getId()){
			// Only verified users can recharge; the card list is fetched before anything else
			// happens.
			if(isUserVerified()){	
				executor.execute(new UserCardsTask());
				showCustomDialog(R.string.loading);
			}else{
				Toast.makeText(this, R.string.str_certify_3, Toast.LENGTH_LONG).show();
			}
			
		}
		else if(v.getId() == rewardView.getId()){
			// The coupons button toggles: a visible popup is dismissed, otherwise it opens only
			// once an amount has been typed.
			if(app.isLoggedIn()){
				if(couponsPopup!=null && couponsPopup.isShowing()){
					couponsPopup.dismiss();
				}else if(TextUtils.isEmpty(amountInput.getText().toString().trim())){
					Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
				}else{
					showCouponsPopup();
					couponsPopup.showAsDropDown(rewardView);
				}
			}else{
				Toast.makeText(this, R.string.str_get_coupons, Toast.LENGTH_LONG).show();
			}
		}else if(v.getId() == investButton.getId()){
			// The first tap only reveals the purchase window; a later tap, with the window visible
			// and an amount entered, runs the checks.
			if(investInProgress != 1){
				if(app.isLoggedIn()){
					if(windowLayout.getVisibility() != View.VISIBLE){
						windowLayout.setVisibility(View.VISIBLE);
					}else{
						//判断前进行余额刷新
						refreshBalance();
						//判断是否可以投标
						if(TextUtils.isEmpty(amountInput.getText().toString().trim())){
							// The Toast text asks the user to enter an amount.
							Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
						}else{
							 //判断如果还没请求到可用金额，先去请求，否则进行判断
							Date datenow = new Date();
							Date loginDate = app.getLoginDate();
							if(Double.valueOf(limitAmount).intValue() != -1 && DateTools.getBetweenSecondNumber(loginDate, datenow)<=60){
								checkAndInvest(app.getLoginUser());
							}else{
								executor.execute(new AvailableAmountTask());
							}
						}
					}
				}else{
					// Users who are not logged in are sent to LoginActivity instead.
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			
			
		}else if(v.getId() == loanInfoButton.getId())
		{
			// Unlike showLoanInfo, this uses a plain commit and tags the fragment.
			loanInfoButton.setEnabled(false);
			loanCaseButton.setEnabled(true);
			introduceButton.setEnabled(true);
			investRecordButton.setEnabled(true);
			LogUtil.w(tag, this.loan==null?"sLoan is null":"sLoan is not null");
			LoanInfoFragment infoFragment = new LoanInfoFragment(loan);
			fragmentManager.beginTransaction()
			.replace(R.id.loan_content_frame, infoFragment, "LoanInfoFragment")
			.commit();
		}
		else if(v.getId() == loanCaseButton.getId())
		{
			loanInfoButton.setEnabled(true);
			loanCaseButton.setEnabled(false);
			introduceButton.setEnabled(true);
			investRecordButton.setEnabled(true);
			LoanCaseFragment loanCase = new LoanCaseFragment();
          
			 Bundle mBundle = new Bundle();
			 // The risk-control text is passed to the fragment under the "riskControl" key, so
			 // loan must already be loaded.
			 mBundle.putString("riskControl", this.loan.getRiskControl());
			 loanCase.setArguments(mBundle);
			fragmentManager.beginTransaction()
			.replace(R.id.loan_content_frame, loanCase, "LoanCaseFragment")
			.commit();
		}
		else if(v.getId() == investRecordButton.getId()){
			loanInfoButton.setEnabled(true);
			loanCaseButton.setEnabled(true);
			introduceButton.setEnabled(true);
			investRecordButton.setEnabled(false);
			// Only starts the fetch of up to 100 records; what is shown is left to the task's
			// handler.
			executor.execute(new InvestRecordsTask());
		}else if(v.getId() == introduceButton.getId()){
			loanInfoButton.setEnabled(true);
			loanCaseButton.setEnabled(true);
			investRecordButton.setEnabled(true);
			introduceButton.setEnabled(false);
			
			// The introduction fragment is chosen by the loaded loan's type.
			currentFragment = new LoanIntroduceFragment(loan.getLoanType());
			fragmentManager.beginTransaction()
			.replace(R.id.loan_content_frame, currentFragment)
			.commit();
		}else if(v.getId() == R.id.view_loan_info){
			//点击隐藏购买窗口
			if(windowLayout.getVisibility() == View.VISIBLE){
				windowLayout.setVisibility(View.INVISIBLE);
			}
		}else if(v.getId() == R.id.text_loan_info_pro){
			//查看协议
			executor.execute(new AgreementTask());
		}
	}
	/**
	 * 
	 * @功能描述 设置窗口透明度
	 */
	public void setWindowAlpha(float alpha){
		// Sets the alpha of the whole activity window, where 0 is fully transparent and 1 opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
  }
	//查询可用余额
	class AvailableAmountTask implements Runnable{
		/**
		 * Fetches the balance into limitAmount on a worker thread and posts 1 when it is zero or
		 * more, 0 when negative, -1 on an exception.
		 */
		final LoanInfoActivity activity = LoanInfoActivity.this;
		public Handler handler = new LoanUserHandler(this);
		@Override
		public void run() {
			
			try {
				limitAmount = availableAmountService.getBalance(app.getToken());
				if(limitAmount >= 0){
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}
	
	/**
	 * Replaces userCards with the server card list and posts 1 when a list came back, 0 when it is
	 * null, -1 on an exception.
	 */
	class UserCardsTask implements Runnable {
		final LoanInfoActivity activity = LoanInfoActivity.this;
		public Handler handler = new CardsHandler(this);

		@Override
		public void run() {
			try {
				userCards = userCardService.getCardList(app.getToken(),false);
					if (userCards!=null) {           //成功获取并更新用户银行卡列表
						handler.sendMessage(handler.obtainMessage(1));   //1 成功
					} else {
						
						handler.sendMessage(handler.obtainMessage(0));   //0 失败
					}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));   //-1 异常
			}
		}
	}
	/**
	 * 投资
	 */
	class InvestTask implements Runnable{
		/**
		 * Submits one bid and reports it through its own handler; the no-argument constructor
		 * takes the key, loan id and typed amount from the activity at construction time.
		 */
		final LoanInfoActivity activity = LoanInfoActivity.this;
		public Handler handler = new InvestResultHandler(this);
		private String loginKey;
		private String loanId;
		private long amount;
		
		
		InvestTask() { this(LoanInfoActivity.this.loginKey, LoanInfoActivity.this.loanId, Long.parseLong(amountInput.getText().toString().trim())); }

		InvestTask(String loginKey, String loanId, long amount)
		{
			this.loanId = loanId;
			this.loginKey = loginKey;
			this.amount = amount;
		}
		
		@Override
		public void run() {
			String data="";
			try {
				// Ids "a" and "b" are sent as "a,b,", an empty list as an empty string, and "0" is
				// sent only when the list reference is null.
				if(couponIds!=null)
				{
					StringBuilder sIds = new StringBuilder();
					for(String id:couponIds)
					{
						sIds.append(id+",");
					}
					data = loanService.confirmBid(loginKey, loanId, ""+amount, loanType, sIds.toString());
				}
				else
				{
					data = loanService.confirmBid(loginKey, loanId, ""+amount, loanType, "0");
				}

				LogUtil.i(tag, "data = "+data);
				// A non-empty response counts as success and is stored before the message is sent,
				// so the handler can read it.
				if(!data.equals(""))
         {
        	    loanInfoData = data;
	        	 handler.sendEmptyMessage(1);   //1 成功
         }else{
	        	 handler.sendMessage(handler.obtainMessage(0));   //0 失败
         }
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));   //-1 异常
			}
			// Reached after success, failure or an exception, which re-enables the invest button's
			// tap handling.
			investInProgress = 0;
		}
	}
	/**
	 * 加载标的信息
	 *
	 */
	class LoadLoanTask implements Runnable {
		/**
		 * Loads the loan detail and the first 8 investment records; for a logged-in user also the
		 * balance and the unused rewards, otherwise it clears the saved "loginInfo" preferences.
		 */
		final LoanInfoActivity activity = LoanInfoActivity.this;
		public Handler handler = new LoadLoanHandler(this);

		@Override
		public void run() {
			try {
				String loginKey = app.getToken();
				loan = loanService.loadLoanDetail(loanId, loanType, loginKey);	
				investRecords = loanService.loadRecordList(loanId,loanType,8,0);
				if (app.isLoggedIn()) {
					limitAmount = availableAmountService.getBalance(app.getToken());
					rewards = rewardService.getRewards(app.getToken(), RewardStatus.UnUsed.toString());
				} else {
					SharedPreferences.Editor editor = getSharedPreferences("loginInfo", 0).edit();
					editor.clear();
					editor.commit();
				}
				// Success depends only on the loan detail; the records, balance and rewards may
				// still be null.
				if(loan != null) {
					handler.sendMessage(handler.obtainMessage(1)); // 1 成功
				}else {
					handler.sendMessage(handler.obtainMessage(0)); // 0 失败
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(-1));   // -1
																	// 异常
			}
		}
	}

	/**
	 * 
	 * 查询投资记录
	 * 
	 *
	 */

	class InvestRecordsTask implements Runnable {
		/**
		 * Replaces investRecords with up to 100 records from the first page and posts 1, 0 or -1
		 * like the other tasks.
		 */
		final LoanInfoActivity activity = LoanInfoActivity.this;
		public Handler handler = new LoanRecordHandler(this);

		@Override
		public void run() {
			try {
				investRecords = loanService.loadRecordList(loanId,loanType,100,0);
				
				if(investRecords != null) {
					handler.sendMessage(handler.obtainMessage(1)); // 1 成功
				}else {
					handler.sendMessage(handler.obtainMessage(0)); // 0 失败
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));   // -1 异常
			}

		}
	}
	//查看协议
	class AgreementTask implements Runnable
	{
	 /**
	  * Builds the agreement request from the token and loan id, encrypts the JSON with DesUtils
	  * under the key string given and sends it as the parameters query value; code 1000 posts
	  * what=1 with the returned URL, any other code posts what=-1 with the server message, and an
	  * exception posts nothing.
	  */
	 @Override
	 public void run()
	 {
	 	try
	 	{
	 		String uriAPI = ApiUrls.COM_ACTION_NEW.toString()+"35/agreement/SERVICEAGREEMENT";
	 		JsonObject json = CommonUtils.getJsonParams();
	 		json.addProperty("loginKey", app.getToken());
	 		json.addProperty("productId", loanId);
	 		String params = DesUtils.encrypt(json.toString(), "CHANGEME");
	 		String result = HttpClientUtil.doHttpsGet(uriAPI+"?parameters="+params);
	 		JSONObject jObject = new JSONObject(result);
	 		int code = jObject.getInt("code");
	 		if (code!=1000)
	 		{
	 			String message = jObject.getString("message");
	 			Message msg = new Message();
	 			msg.what=-1;
	 			msg.obj = message;
	 			LogUtil.i(tag, "handler.sendMessage");
	 			handler.sendMessage(msg);
	 		}
	 		else
	 		{
	 			String uriPro = jObject.getString("url");
	 			LogUtil.i(tag, "uriPro = "+uriPro);
	 			Message msg = new Message();
	 			msg.what=1;
	 			msg.obj = uriPro;
	 			handler.sendMessage(msg);
	 		}
	 		
	 		
	 	}catch (Exception e)
	 	{
	 		
	 		
	 	}
	 }
	}
	
	/**
	 * Loads the user's assets and posts what=2 with them, or what=-1 with the service message when
	 * none come back; AgreementTask also posts -1 to the same handler, so that code can arrive
	 * from either task, and an exception here posts nothing.
	 */
	class AssetsTask implements Runnable {
		

		@Override
		public void run() {
			try {
				UserAssets assets = assetService.getAssets(app.getToken());
				
				if (assets != null) {
					Message msg = new Message();
	        		msg.what=2;
	        		msg.obj=assets;
	        		handler.sendMessage(msg);
				} else {
					Message msg = new Message();     
					msg.what=-1;     		    //-1 异常
	        		msg.obj=assetService.getMessage();
					handler.sendMessage(msg);
					
				}
			} catch (Exception e) {
				
			}
		}
	}
}
