/*
 * Shows one recommended loan product as a page: it inflates the layout, fills in the yield,
 * minimum amount or term, available amount and progress, picks background images and slogans by
 * product type, and sets the buy button by loan status. onCreateView looks up the views and calls
 * bindLoanData only when a loan came through the constructor. onResume rebinds after copying the
 * available amount from the application's pending loan when the ids match. A click on the button
 * packs the loan's fields into an Intent and opens LoanInfoActivity, and onResume and onPause
 * report page start and end to two analytics services.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.common.LoanStatus;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.RecommendLoan;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.view.FirstRoundProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 投资
 */
@SuppressLint({ "NewApi", "ValidFragment" }) public class ContentFragment extends Fragment implements View.OnClickListener {
	// Used both as the log tag and as the prefix of the lifecycle log messages.
	private String tag = "ContentFragment";
	/** 立即购买 */
	private Button investButton;
	/** 利息 */
	private TextView interestView;
	/** 投资期限 */
	private TextView loanMonthsView;
	/** 月 */
	private TextView monthView;
	/** 剩余金额 */
	private TextView leaveAmountView;
	/** 起始金额 */
	private TextView beginAmountView;
	/** 进度条 */
	private FirstRoundProgressBar progressBar;
	/** 剩余时间 */
	private TextView leaveTimeView;
	/** 剩余时间和倒计时整体布局 */
	private LinearLayout leaveTimeLayout;
	/** 散标名称 */
	private TextView standardNameView;
	/** 散标描述 */
	private TextView standardDesView;
	// The three short selling points under the description; bindLoanData writes them per product
	// type, and the second and third are the same text for every type it handles.
	private TextView guard1View;
	private TextView guard2View;
	private TextView guard3View;
	/** 整个布局 */
	private View rootView;
	/** 预期年化收益率 */
	private TextView interestPerView;
	// Set only by the one-argument constructor; while it is null, the page shows the bare layout
	// and every loan view field stays null.
	private RecommendLoan loan = null;
	/** 页面中背景的三张图片地方 */
	private ImageView imageOneView, imageTwoView, imageThreeView;

	/** 页面图片资源 */
	private int[] drawableIds = {
			R.drawable.img_first_common_high_income,
			R.drawable.tab_page_risk,
			R.drawable.img_first_common_safe_fund,
			R.drawable.tab_page_income, R.drawable.tab_page_moment,
			R.drawable.tab_page_best, R.drawable.tab_page_new };

	// Leaves loan null, so onCreateView only looks up the three image views and binds no data.
	public ContentFragment() {
	}

	// Keeps the reference as given; onResume later writes the refreshed available amount back into
	// this same object.
	public ContentFragment(RecommendLoan loan) {
		this.loan = loan;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.first_page_common, container,
				false);
		// 页面中背景的三张图片的定义
		imageOneView = (ImageView) rootView
				.findViewById(R.id.img_first_common_one);// 标题，如稳赚,日日宝背景图片等图片
		imageTwoView = (ImageView) rootView
				.findViewById(R.id.img_first_common_two);// 风险图
		imageThreeView = (ImageView) rootView
				.findViewById(R.id.img_first_common_three);// 钱钱图
		LogUtil.i(tag, tag + ".onCreateView");
		// All view lookups and data binding sit inside this check, so bindLoanData and onClick can
		// rely on the fields being set only when a loan exists.
		if (loan != null) {
			investButton = (Button) rootView.findViewById(R.id.btn_loan_info);
			investButton.setOnClickListener(this);
			interestPerView = (TextView) rootView
					.findViewById(R.id.tv_interest_per);
			LogUtil.i(tag, "sLoan(productStatus=" + loan.getProductstatus()
					+ ",status=" + loan.getStatus() + ")");
			beginAmountView = (TextView) rootView
					.findViewById(R.id.tv_begin_amount);
			String type = loan.getProductType();
			int amount = (int) loan.getMinAmount();
			System.out.println("type=" + type);
			System.out.println("amount=" + amount);
			// Products of these three types show the minimum purchase amount, with the fraction
			// dropped by the int cast (100.9 shows as 100). Every other type shows a term in days
			// instead.
			if (ProductType.RIZIBAO.toString().equals(loan.getProductType())
					|| ProductType.YUEMANYING.toString().equals(loan.getProductType())
					|| ProductType.JIJIFENG.toString().equals(loan.getProductType())) {
				beginAmountView.setText("起购金额：" + (int) loan.getMinAmount() + "元");
			} else {
				// 根据时间展现显示的内容
				int month = loan.getMonths();
				LogUtil.i(tag, "month = " + month);
				if (month > 0) {
					// A month counts as 30 days, so 3 months shows "90天". A month count of zero or
					// less falls back to the stored day count.
					beginAmountView.setText("投资期限：" + (loan.getMonths() * 30) + "天");
				} else {
					beginAmountView
							.setText("投资期限：" + loan.getNumDay() + "天");
				}
			}

			double interest = loan.getInterest();
			String string = interest + "";
			// The fractional part is read from the double's decimal string, for example 12.5 gives
			// "5" and 12.0 gives "0"; an exponent form such as "1.0E-4" would make the parseLong
			// below throw.
			String m = string.substring(string.indexOf(".") + 1, string.length());// m
																					// 为string从
																					// "."后一位下标到string末尾分割出的新的字符串

			LogUtil.i(tag, "m = " + m);

			// For 12.5, m is "5", so the second view appears with ".5". For 12.0, m is "0" and
			// that view keeps whatever visibility the layout gives it.
			if (Long.parseLong(m) > 0) {
				TextView interestTv2=(TextView) rootView
						.findViewById(R.id.tv_interest_2);
				interestTv2.setVisibility(View.VISIBLE);
				interestTv2.setText("." + m);
			}
			// 年化收益率
			// 利息保留2位小数
			String interestStr = CalculateUtil.formatNubmer(
					loan.getInterest(), 2, "0.0");
			// Keeps only the text before the first dot, so a formatted "12.50" shows "12" in the
			// big view, with the fraction handled above. The formatted string must contain a dot
			// for subSequence to get a valid end index.
			int r = interestStr.indexOf(".");
			interestStr = interestStr.subSequence(0, r) + "";
			interestView = (TextView) rootView.findViewById(R.id.tv_interest);
			interestView.setText(interestStr);

			loanMonthsView = (TextView) rootView
					.findViewById(R.id.tv_loan_months);

			monthView = (TextView) rootView.findViewById(R.id.tv_month);
			leaveAmountView = (TextView) rootView
					.findViewById(R.id.tv_leave_amount);

			leaveTimeView = (TextView) rootView
					.findViewById(R.id.tv_leave_time);
			progressBar = (FirstRoundProgressBar) rootView
					.findViewById(R.id.progress_roundProgressBar);
			leaveTimeLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_leave_time);
			standardNameView = (TextView) rootView
					.findViewById(R.id.standard_name_view);
			standardDesView = (TextView) rootView
					.findViewById(R.id.standard_des_view);
			guard1View = (TextView) rootView.findViewById(R.id.tv_guard1);
			guard2View = (TextView) rootView.findViewById(R.id.tv_guard2);
			guard3View = (TextView) rootView.findViewById(R.id.tv_guard3);
			// Must run after every lookup above, because it writes into these fields directly.
			bindLoanData();
		}
		return rootView;
	}

	// Fills the loan-dependent views and is called from onCreateView and again from onResume.
	// ProductType.valueOf throws IllegalArgumentException for a type string that is no constant
	// name. drawableIds index 3, 0, 5, 5 and 6 pick the title image for RIZIBAO, MORE_DAY,
	// YUEMANYING, JIJIFENG and CAIXIANGYU, and indexes 1 and 2 fill the other two images in every
	// case. A type that matches none of these branches leaves the images, description and guards
	// as the layout set them.
	@SuppressWarnings("deprecation") private void bindLoanData() {
		if (loan != null) {
			// 散标名称
			String type = loan.getProductType();
			// 根据不同的散标名称显示不同的样式
			if (type != null && !TextUtils.isEmpty(type)) {
				// 选择资源描述
				standardNameView.setText(ProductType.valueOf(type).getDisplayName());
			}
			// 可投金额
			double leaveAmount = loan.getAvailabeAmount();
			// The available amount is formatted with grouping and two decimals, e.g. 1234567.5
			// becomes "1,234,567.50".
			leaveAmountView.setText("可投：¥"
					+ CalculateUtil.formatNubmer(leaveAmount, 2, "#,##0.00"));

			// The ratio is taken as a fraction and scaled to a whole percent, truncating, so 0.456
			// becomes 45.6 and then 45.
			int ration = (int) CalculateUtil.doubleMultiply(
					loan.getFinishedRatio(), 100.00);
			// 完成比例对应进度条
			progressBar.updateProgress(ration);

			// 日日宝部分
			if (ProductType.RIZIBAO.toString().equals(loan.getProductType())) {
				// Devices above API 16 use setBackground; older ones use the deprecated
				// setBackgroundDrawable, which is why each image assignment appears twice.
				if (Build.VERSION.SDK_INT > 16) {
					imageOneView.setBackground((getResources()
							.getDrawable(drawableIds[3])));
					imageTwoView.setBackground((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackground((getResources()
							.getDrawable(drawableIds[2])));
				} else {
					imageOneView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[3])));
					imageTwoView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[2])));
				}
				standardDesView.setText("活期理财，存取灵活");
				guard1View.setText("当日计息");
				guard2View.setText("本息保障");
				guard3View.setText("资金安全");
			} else if (ProductType.MORE_DAY.toString().equals(loan.getProductType())) {// 到期还本付息部分
				if (Build.VERSION.SDK_INT > 16) {
					imageOneView.setBackground((getResources()
							.getDrawable(drawableIds[0])));
					imageTwoView.setBackground((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackground((getResources()
							.getDrawable(drawableIds[2])));
				} else {
					imageOneView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[0])));
					imageTwoView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[2])));
				}
				standardDesView.setText("尊贵体验，坐享收益");
				guard1View.setText("超高收益");
				guard2View.setText("本息保障");
				guard3View.setText("资金安全");

			} else if (ProductType.YUEMANYING.toString().equals(loan.getProductType())) {// 月满盈部分
				if (Build.VERSION.SDK_INT > 16) {
					imageOneView.setBackground((getResources()
							.getDrawable(drawableIds[5])));
					imageTwoView.setBackground((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackground((getResources()
							.getDrawable(drawableIds[2])));
				} else {
					imageOneView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[5])));
					imageTwoView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[2])));
				}
				standardDesView.setText("月度理财，尊享生活");
				guard1View.setText("优质项目");
				guard2View.setText("本息保障");
				guard3View.setText("资金安全");
			} else if (ProductType.JIJIFENG.toString().equals(loan.getProductType())) {
				// 季季丰
				if (Build.VERSION.SDK_INT > 16) {
					imageOneView.setBackground((getResources()
							.getDrawable(drawableIds[5])));
					imageTwoView.setBackground((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackground((getResources()
							.getDrawable(drawableIds[2])));
				} else {
					imageOneView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[5])));
					imageTwoView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[2])));
				}
				standardDesView.setText("季度理财，稳赚收益");
				guard1View.setText("优质项目");
				guard2View.setText("本息保障");
				guard3View.setText("资金安全");
			} else if (ProductType.CAIXIANGYU.toString().equals(loan.getProductType())) {
				if (Build.VERSION.SDK_INT > 16) {
					imageOneView.setBackground((getResources()
							.getDrawable(drawableIds[6])));
					imageTwoView.setBackground((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackground((getResources()
							.getDrawable(drawableIds[2])));
				} else {
					imageOneView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[6])));
					imageTwoView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[1])));
					imageThreeView.setBackgroundDrawable((getResources()
							.getDrawable(drawableIds[2])));
				}
				standardDesView.setText("新手体验，超高收益");
				guard1View.setText("新手专供");
				guard2View.setText("本息保障");
				guard3View.setText("资金安全");

			}
			// PUBLISHED or OPEN loans go on to updateInvestButton. Any other status clears the
			// button text, shows the invest_gone background, and overwrites the available amount
			// set above with "0.00".
			if (loan.getStatus().equals(LoanStatus.PUBLISHED.toString())
					|| loan.getStatus().equals(LoanStatus.OPEN.toString())) {
				// Every branch ends up in updateInvestButton, so the status decides the button.
				// The order still matters: MORE_DAY sets its text before the call, so an OPEN loan
				// ends with empty text, while YUEMANYING sets it after, so an OPEN loan keeps
				// "立即抢购" on the invest_gone background.
				if (ProductType.RIZIBAO.toString().equals(loan.getProductType())) {
					updateInvestButton();
				} else if (ProductType.MORE_DAY.toString().equals(
						loan.getProductType())) {
					investButton.setText("立即抢购");
					updateInvestButton();
				} else if (ProductType.YUEMANYING.toString()
						.equals(loan.getProductType())) {
					updateInvestButton();
					investButton.setText("立即抢购");
				} else if (ProductType.JIJIFENG.toString().equals(loan.getProductType())) {
					updateInvestButton();
				} else if (ProductType.CAIXIANGYU.toString().equals(loan.getProductType())) {
					updateInvestButton();
				} else {
					updateInvestButton();
				}
			} else {
				investButton.setText("");
				leaveAmountView.setText("可投：¥ 0.00");
				if (Build.VERSION.SDK_INT > 16) {
					investButton.setBackground(getResources().getDrawable(
							R.drawable.invest_gone));
				} else {
					investButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.invest_gone));
				}
			}

		}
	}

	/** 更新立即抢购按钮 */
	private void updateInvestButton() {
		// This compares against the literal "PUBLISHED", not the enum, and only that status gets
		// the active invest_want look. OPEN and every other status get empty text and invest_gone.
		if (loan.getStatus().equals("PUBLISHED")) {// 售卖中
			investButton.setText("立即抢购");
			if (Build.VERSION.SDK_INT > 16) {
				investButton.setBackground(getResources().getDrawable(
						R.drawable.invest_want));
			} else {
				investButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.invest_want));
			}
		} else {// 不可抢状态
			investButton.setText("");
			if (Build.VERSION.SDK_INT > 16) {
				investButton.setBackground(getResources().getDrawable(
						R.drawable.invest_gone));
			} else {
				investButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.invest_gone));
			}
		}
	}

	@Override
	public void onResume() {
		// The application holds one pending loan that is shared across screens. When it refers to
		// this page's loan, its remaining amount replaces the one shown.
		SimpleLoan currentLoan = ((ZimadaiApp) getActivity().getApplication())
				.getPendingLoan();
		// Only the available amount is copied across. Status, ratio and the other fields keep the
		// values from construction, and bindLoanData then redraws the whole card with them.
		if ((loan != null && currentLoan != null)
				&& loan.getId().equals(currentLoan.getLoanId())) {
			loan.setAvailabeAmount(currentLoan.getLeaveAmount());
			bindLoanData();
		}
		// The rebinding above runs before the superclass call, so the refreshed values are already
		// in the views when the fragment resumes.
		super.onResume();
		LogUtil.i(tag, tag + ".onResume");
		// The page name given here must match the one passed to onPageEnd in onPause so the two
		// calls pair into one page visit.
		MobclickAgent.onPageStart("ContentFragment"); 
	    MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		// The superclass call comes first here, the reverse of onResume, and the analytics end
		// calls follow it.
		super.onPause();
		LogUtil.i(tag, tag + ".onPause");
		MobclickAgent.onPageEnd("ContentFragment"); 
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);

	}

	@Override
	public void onClick(View v) {
		Log.w(tag, "sLoan=" + loan);
		// Only the invest button registers this listener, and it does so only when loan was
		// non-null, so loan is set whenever this branch runs.
		if (v.getId() == investButton.getId()) {
			LogUtil.i(tag, "sLoan=" + loan);
			final Intent intent = new Intent();

			// The extra keys are case-sensitive strings and must match what LoanInfoActivity
			// reads. "TStatus" carries the product status, while "Status" carries the loan status.
			intent.putExtra("Id", loan.getId());
			intent.putExtra("type", loan.getProductType());

			intent.putExtra("Amount", loan.getAmount());
			// This sends the available amount as it stands now, including any value copied in from
			// the pending loan during onResume.
			intent.putExtra("AvailabeAmount", loan.getAvailabeAmount());
			intent.putExtra("Interest", loan.getInterest());
			intent.putExtra("Daynum", loan.getNumDay());
			intent.putExtra("Months", loan.getMonths());
			intent.putExtra("Status", loan.getStatus());
			intent.putExtra("TStatus", loan.getProductstatus());

			// The explicit class plus the current activity as context makes this an explicit
			// Intent, so no intent-filter matching is involved.
			intent.setClass(getActivity(), LoanInfoActivity.class);

			startActivity(intent);

		}
	}
}
