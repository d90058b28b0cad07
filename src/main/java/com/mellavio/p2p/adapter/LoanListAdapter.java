/*
 * Shows the loan list, one row per loan. Each row's views are looked up once, kept in a holder,
 * and reused when the list recycles the row. Every bind first resets the row's state. It then
 * chooses a countdown or a progress bar from the loan's status and fills in the rate, amount, term
 * and button. A preparation loan gets a LeaveTimeCountDown that is stored on the row's holder. The
 * timer edits that row's views directly and, when it finishes, changes the loan's status to OPEN
 * in memory, so the next bind draws the loan as open.
 */
package com.mellavio.p2p.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.LoanStatus;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.LogUtil;

import java.util.List;

/**
 * @ClassName: LoanListAdapter
 * @Description: 可重用的标列表适配器
 */
public class LoanListAdapter extends ListCacheAdapter<SimpleLoan> {
	
	private static final String LOG_TAG = "LoanListAdapter";
	private LayoutInflater inflater = null;
	/**
	 * Holds the most recently started countdown. The timer that actually gets cancelled on reuse
	 * is the one kept on each row's holder.
	 */
	private LeaveTimeCountDown countDownTimer = null;

	public LoanListAdapter(Context context) {
		super(context);
	}

	public LoanListAdapter(Context context, List<SimpleLoan> items) {
		super(context, items);
	}

	/**
	 * Binds one row. It builds or reuses the view, resets visibility, picks the countdown or
	 * progress display, then fills the text fields and the button. The NewApi suppression covers
	 * the setBackground calls, which run only behind the SDK_INT check.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LoanViewHolder viewHolder;
		
		// View lookups run once per inflated row and are cached in the view's tag, and recycled
		// rows read them back in the else branch.
		if (convertView == null){
			viewHolder = new LoanViewHolder();
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.loan_list_new, null);
			
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_finished_ratio);
			viewHolder.llLeaveTime = (LinearLayout) convertView.findViewById(R.id.ll_leave_time);
			viewHolder.llProgress = (LinearLayout) convertView.findViewById(R.id.ll_progress);
			viewHolder.tvLeaveTime = (TextView) convertView.findViewById(R.id.tv_leave_time);
			viewHolder.tvLeaveAmount = (TextView) convertView.findViewById(R.id.tv_leave_amount);
			viewHolder.tvLoanBottom = (TextView) convertView.findViewById(R.id.tv_loan_bottom);
			viewHolder.tvProTitle = (TextView) convertView.findViewById(R.id.tv_pro_title);
			viewHolder.tvInterest2 = (TextView) convertView.findViewById(R.id.tv_interest_2);
			viewHolder.tvLoanMonths = (TextView) convertView.findViewById(R.id.tv_loan_months);
			viewHolder.tvContactAmount = (TextView) convertView.findViewById(R.id.tv_contact_amount);
			viewHolder.tvAmountSize = (TextView) convertView.findViewById(R.id.tv_amount_size);
			viewHolder.tvInterest = (TextView) convertView.findViewById(R.id.tv_interest);
			viewHolder.btnInvest = (TextView) convertView.findViewById(R.id.btn_invest);
			viewHolder.tvLoanTitle = (TextView) convertView.findViewById(R.id.tv_loan_title);
			viewHolder.imgForNew = (ImageView) convertView.findViewById(R.id.img_for_new);
			viewHolder.tvMonthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
			viewHolder.tvInterestPer = (TextView)convertView.findViewById(R.id.text_interest_per);
			
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (LoanViewHolder) convertView.getTag();
		}
		
		
		// Items come from the ListCacheAdapter list, so position must fall within its size.
		SimpleLoan sLoan = getItems().get(position);
		
		LogUtil.i(LOG_TAG,
				"sLoan(sLoan.RepaymentType="+sLoan.getRepaymentType()+
				",sLoan.LoanStatus="+sLoan.getLoanStatus()+
				",sLoan.LoanType="+sLoan.getLoanType()+
				",sLoan.ProTitle="+sLoan.getProTitle()+
				",sLoan.AppendAmount="+sLoan.getAppendAmount()+
				",sLoan.WaittingPayAmount="+sLoan.getWaittingPayAmount()+
				",sLoan.WaittingPayRatio="+sLoan.getWaittingPayRatio()+
				",sLoan.Months="+sLoan.getLoanMonths()+")");
		
		double finishedRatio = sLoan.getFinishedRatio();
		
		// Keeps a tiny or nearly full ratio from rounding to an empty or full bar: 0.004 becomes
		// 0.01 (progress 1) and 99.995 becomes 99.99 (progress 9999).
		if (finishedRatio > 0 && finishedRatio < 0.01){
			finishedRatio = 0.01;
		} else if (finishedRatio > 99.99 && finishedRatio < 100){
			finishedRatio = 99.99;
		}
		
		// A recycled row stops the countdown of the loan it showed before.
		if (viewHolder.leaveTimer != null){
			viewHolder.leaveTimer.cancel();
			viewHolder.leaveTimer = null;
		}
		// Restores the default layout before the status checks, because a recycled row may still
		// show the leave-time block from a preparation loan.
		viewHolder.llLeaveTime.setVisibility(View.GONE);
		viewHolder.tvLeaveAmount.setVisibility(View.VISIBLE);
		viewHolder.tvLoanBottom.setVisibility(View.VISIBLE);
		
		if (LoanStatus.PREPARATION.toString().equals(sLoan.getLoanStatus()) || LoanStatus.PREPARATION.equals(sLoan.getLoanStatus())){
			
			viewHolder.llLeaveTime.setVisibility(View.VISIBLE);
			viewHolder.llProgress.setVisibility(View.GONE);
			viewHolder.tvLeaveAmount.setVisibility(View.GONE);
			viewHolder.tvLoanBottom.setVisibility(View.GONE);
			// The remaining time is in seconds and is multiplied by 1000 for the timer, which
			// ticks once a second.
			countDownTimer = new LeaveTimeCountDown(sLoan.getLongTimes()*1000, 1000, viewHolder.llLeaveTime, viewHolder.llProgress, sLoan, viewHolder.tvLeaveTime);
			countDownTimer.start();
			viewHolder.leaveTimer = countDownTimer;
			
			// Fills the label at once with the same breakdown onTick uses, e.g. 90061 seconds
			// gives 1 day, 1 hour, 1 minute, 1 second. A negative remainder skips the countdown
			// text and marks the loan OPEN, so the button block below takes the open path.
			long cyms = sLoan.getLongTimes() * 1000L;
			long day = cyms / (24 * 60 * 60 * 1000);
			long hour = (cyms / (60 * 60 * 1000) - day * 24);
			long minute = ((cyms / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long second = (cyms / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
			if (day > 0) {
				viewHolder.tvLeaveTime.setText(" 剩余 " + day + "天" + hour + "时" + minute + "分" + second + "秒");
			} else if (hour > 0) {
				viewHolder.tvLeaveTime.setText(" 剩余 " + hour + "时" + minute + "分" + second + "秒");
			} else if (minute > 0) {
				viewHolder.tvLeaveTime.setText(" 剩余 " + minute + "分" + second + "秒");
			} else if (second >= 0) {
				viewHolder.tvLeaveTime.setText(" 剩余 " + second + "秒");
			} else {
				viewHolder.llLeaveTime.setVisibility(View.GONE);
				viewHolder.llProgress.setVisibility(View.VISIBLE);
				sLoan.setLongTimes(0L);
				sLoan.setLoanStatus(LoanStatus.OPEN.toString());
			}
		} else if (LoanStatus.IN_PROGRESS.toString().equals(sLoan.getLoanStatus()) || LoanStatus.IN_PROGRESS.equals(sLoan.getLoanStatus())){
			// In-progress loans show an empty bar. Closed loans use 10000, the value a ratio of
			// 100 maps to. Any other status scales the ratio by 100, e.g. 45.5 becomes 4550.
			viewHolder.progressBar.setProgress(0);
		} else if (LoanStatus.CLOSED.toString().equals(sLoan.getLoanStatus()) || LoanStatus.CLOSED.equals(sLoan.getLoanStatus())){
			viewHolder.progressBar.setProgress(10000);
		} else {
			viewHolder.progressBar.setProgress((int) CalculateUtil.doubleMultiply(finishedRatio, 100));
		}
		
		
		// The title text is the product title followed directly by the loan id.
		viewHolder.tvProTitle.setText(sLoan.getProTitle() + sLoan.getId());
		
		// The integer part of the rate is the formatted string cut at the ".", so 12.50 shows as
		// 12.
		String s = CalculateUtil.formatNubmer(sLoan.getInterest(), 2, "0.00");
		int n = s.indexOf(".");
		viewHolder.tvInterest.setText(s.subSequence(0, n));
		viewHolder.tvInterestPer.setText("%");
		
		// 利率小数部分不为0时，显示小数点以后的数据
		double interest = sLoan.getInterest();
		// The decimal digits come from the double's string form: 12.5 gives "5" and shows ".5",
		// while 12.0 gives "0" and the view is hidden.
		String str1 = interest + "";
		String m = str1.substring(str1.indexOf(".") + 1, str1.length());
		LogUtil.i(LOG_TAG, "m = " + m);
		if (Long.parseLong(m) > 0) {
			viewHolder.tvInterest2.setVisibility(View.VISIBLE);
			viewHolder.tvInterest2.setText("." + m);
		} else {
			viewHolder.tvInterest2.setVisibility(View.GONE);
		}
		
		
		// The amount is shown in units of ten thousand, next to that label. Exact multiples use
		// the pattern without decimals (50000 shows as 5), and others keep two decimals (55000
		// shows as 5.50).
		if (sLoan.getContactAmount()%10000 == 0){
			viewHolder.tvContactAmount.setText(CalculateUtil.formatNubmer(CalculateUtil.doubleDivide(sLoan.getContactAmount(), 10000d, 2), 2, "#,##0"));
		} else {
			viewHolder.tvContactAmount.setText(CalculateUtil.formatNubmer(CalculateUtil.doubleDivide(sLoan.getContactAmount(), 10000d, 2), 2, "#,##0.00"));
		}
		
		viewHolder.tvAmountSize.setText(R.string.str_ten_thousand);
		
		viewHolder.tvLeaveAmount.setText(CalculateUtil.formatNubmer(sLoan.getLeaveAmount(), 2, "#,##0.00"));
		
		// A published or open loan with money left gets the red, enabled invest button and the
		// progress bar. When nothing is left, or the status is anything else except preparation,
		// the button is disabled in the "over" style, progress is hidden and the remaining amount
		// reads 0.00.
		if (sLoan.getLoanStatus().equals(LoanStatus.PUBLISHED.toString()) || sLoan.getLoanStatus().equals(LoanStatus.OPEN.toString())){
			if (sLoan.getLeaveAmount() > 0){
				viewHolder.btnInvest.setEnabled(true);
				viewHolder.llProgress.setVisibility(View.VISIBLE);
				viewHolder.btnInvest.setText(context.getText(R.string.str_btn_invest));
				if(Build.VERSION.SDK_INT > 16){
					viewHolder.btnInvest.setBackground(context.getResources().getDrawable(R.drawable.btn_invest_red));
				} else {
					viewHolder.btnInvest.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_invest_red));
				}
			} else {
				viewHolder.btnInvest.setText(context.getText(R.string.str_btn_invest_over));
				if(Build.VERSION.SDK_INT > 16){
					viewHolder.btnInvest.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_inverest_over));
				} else {
					viewHolder.btnInvest.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_inverest_over));
				}
				viewHolder.btnInvest.setEnabled(false);
				viewHolder.llProgress.setVisibility(View.GONE);
				viewHolder.tvLeaveAmount.setText("0.00");
			}
		} else if (sLoan.getLoanStatus().equals(LoanStatus.PREPARATION.toString())) {
			viewHolder.llProgress.setVisibility(View.GONE);
			viewHolder.btnInvest.setText(context.getText(R.string.str_btn_preparation));
			viewHolder.btnInvest.setEnabled(true);
		} else {
			viewHolder.btnInvest.setText(context.getText(R.string.str_btn_invest_over));
			if(Build.VERSION.SDK_INT > 16){
				viewHolder.btnInvest.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_inverest_over));
			} else {
				viewHolder.btnInvest.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_inverest_over));
			}
			viewHolder.btnInvest.setEnabled(false);
			viewHolder.llProgress.setVisibility(View.GONE);
			viewHolder.tvLeaveAmount.setText("0.00");
		}
		
		viewHolder.tvLoanTitle.setText(sLoan.getLoanTypeName());
		
		// Only CAIXIANGYU loans show the badge, with the "over" drawable once the loan is FINISHED
		// and the normal one otherwise.
		if (sLoan.getLoanType().equals(ProductType.CAIXIANGYU.toString())) {
			if(sLoan.getLoanStatus().equals(LoanStatus.FINISHED.toString())){
				viewHolder.imgForNew.setVisibility(View.VISIBLE);
				if(Build.VERSION.SDK_INT > 16){
					viewHolder.imgForNew.setBackground(context.getResources().getDrawable(R.drawable.for_new_over));
				} else {
					viewHolder.imgForNew.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.for_new_over));
				}
			} else {
				viewHolder.imgForNew.setVisibility(View.VISIBLE);
				if(Build.VERSION.SDK_INT > 16){
					viewHolder.imgForNew.setBackground(context.getResources().getDrawable(R.drawable.for_new));
				} else {
					viewHolder.imgForNew.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.for_new));
				}
			}
		} else{
			viewHolder.imgForNew.setVisibility(View.GONE);
		}

		// The term comes from the day count when it is set and nonzero, and otherwise from months
		// times 30, so 3 months shows 90.
		Integer loanDay = sLoan.getNumDay();
		if (loanDay != null && loanDay != 0){
			viewHolder.tvLoanMonths.setText(loanDay+"");
		} else {
			viewHolder.tvLoanMonths.setText(sLoan.getLoanMonths()*30 + "");
		}
		
		
		// The unit is reset on every bind because RIZIBAO rows replace it.
		viewHolder.tvMonthDay.setText("天");
		//日资宝区别
		if(ProductType.RIZIBAO.toString().equals(sLoan.getLoanType())){
			viewHolder.tvLoanMonths.setText("");
			viewHolder.tvMonthDay.setText("活期");
			viewHolder.tvMonthDay.setTextSize(20);
		}
		
		return convertView;
	}
	
	/**
	 * Counts down for one preparation row, using the views and the loan passed in.
	 */
	class LeaveTimeCountDown extends CountDownTimer {
		// 剩余时间布局
		LinearLayout llLeaveTime;
		// 进度布局
		LinearLayout llProgress;
		// 剩余时间文本
		TextView tvLeaveTime;
		// loan对象
		SimpleLoan loan;

		/**
		 * @param millisInFuture
		 *            　总时间
		 * @param countDownInterval
		 *            　每隔多少时间间隔
		 * @param llLeaveTime
		 *            　剩余时间布局
		 * @param llProgress
		 *            　进度布局
		 * @param loan
		 *            　标对象
		 * @param tvLeaveTime
		 *            　剩余多少时间
		 */
		public LeaveTimeCountDown(long millisInFuture, long countDownInterval, LinearLayout llLeaveTime,
				LinearLayout llProgress, SimpleLoan loan, TextView tvLeaveTime) {
			super(millisInFuture, countDownInterval);
			this.llLeaveTime = llLeaveTime;
			this.llProgress = llProgress;
			this.tvLeaveTime = tvLeaveTime;
			this.loan = loan;
		}

		@Override
		public void onFinish() {
			// Swaps the countdown back to the progress block and sets the loan to open, so the
			// next getView pass treats it as an open loan.
			llLeaveTime.setVisibility(View.GONE);
			llProgress.setVisibility(View.VISIBLE);
			// 计时器完成之后，将本地对象数据更改
			loan.setLongTimes(0L);
			loan.setLoanStatus(LoanStatus.OPEN.toString());
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining milliseconds into days, hours, minutes and seconds, and drops
			// leading units that are zero. The last branch shows the seconds even when they are 0.
			long day = millisUntilFinished / (24 * 60 * 60 * 1000);
			long hour = (millisUntilFinished / (60 * 60 * 1000) - day * 24);
			long minute = ((millisUntilFinished / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long second = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
			if (day > 0) {
				tvLeaveTime.setText(" 剩余 " + day + "天" + hour + "时" + minute + "分" + second + "秒");
			} else if (hour > 0) {
				tvLeaveTime.setText(" 剩余 " + hour + "时" + minute + "分" + second + "秒");
			} else if (minute > 0) {
				tvLeaveTime.setText(" 剩余 " + minute + "分" + second + "秒");
			} else {
				tvLeaveTime.setText(" 剩余 " + second + "秒");
			}
		}
	}
	
	/**
	 * One holder per inflated row, stored as the view's tag. leaveTimer ties a running countdown
	 * to its row so it can be cancelled when the row is reused.
	 */
	private static class LoanViewHolder{
		/** 进度条 */
		ProgressBar progressBar;
		/** 剩余时间 */
		LinearLayout llLeaveTime;
		/** 进度条包含视图的父布局 */
		LinearLayout llProgress;
		/** 产品标题加编号 */
		TextView tvProTitle;
		/** 剩余时间文本 */
		TextView tvLeaveTime;
		/** 利率整数部分 */
		TextView tvInterest;
		/** 利率小数部分 */
		TextView tvInterest2;
		/** 期限 */
		TextView tvLoanMonths;
		/** 需要融资域的金额 */
		TextView tvContactAmount;
		/** 需要融资的金额 大小 ＋ ”万“ */
		TextView tvAmountSize;
		/** 进度条包含的视图,“剩余可投” */
		TextView tvLeaveAmount;
		/** 进度条包含的视图,”立即投资“ */
		TextView btnInvest;
		/** 标的底部提示信息 */
		TextView tvLoanBottom;
		/** 产品类型 */
		TextView tvLoanTitle;
		/** “新” */
		ImageView imgForNew;
		/** 期限单位 */
		TextView tvMonthDay;
		/**
		 * Receives the "%" sign that follows the integer part of the rate.
		 */
		TextView tvInterestPer; 
		/** 当前行的倒计时 */
		LeaveTimeCountDown leaveTimer;
	}

}
