/*
 * Binds recommended loan products to home-page cards. Each card shows the rate, a round progress
 * bar of how much is already invested, an invest button, and three guarantee captions. getView
 * reuses convertView and caches the child views in a RecommendViewHolder kept in the view's tag.
 * It then fills the rate and progress the same way for every loan, and sets the product-specific
 * texts by comparing productType with ProductType names.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.RecommendLoan;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.view.FirstRoundProgressBar;

import java.util.LinkedList;
import java.util.List;

public class FirstPageCommonAdapter extends BaseAdapter {

	private static final String logTag = "FirstCommonAdapter";

	private Context context;

	private List<RecommendLoan> loans;

	private LayoutInflater inflater;

	/**
	 * Caches the card's child views so findViewById runs only once per inflated view. The holder
	 * is stored with setTag and read back with getTag.
	 */
	public class RecommendViewHolder {
		TextView standardDesView;
		FirstRoundProgressBar progressBar;
		TextView interestView;
		TextView interestTwoView;
		TextView interestPerView;
		TextView beginAmountView;
		Button investButton;
		ImageView imageOne;
		TextView guardOneView;
		ImageView imageTwo;
		TextView guardTwoView;
		ImageView imageThree;
		TextView guardThreeView;
	}

	public RecommendLoan getLoan(int position) {
		return loans.get(position);
	}

	/**
	 * A null context is rejected because the inflater is created from it. A null list is replaced
	 * by an empty LinkedList, so getCount returns 0 instead of throwing.
	 */
	public FirstPageCommonAdapter(Context context, List<RecommendLoan> loans) {
		if (context == null) {
			throw new IllegalArgumentException("Context must not null");
		}
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		if (loans != null) {
			this.loans = loans;
		} else {
			this.loans = new LinkedList<RecommendLoan>();
		}
	}

	@Override
	public int getCount() {
		return loans.size();
	}

	@Override
	public Object getItem(int position) {
		return getLoan(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.first_page_common, parent, false);
		}

		// A recycled view already carries its holder. A newly inflated view has no tag, so the
		// holder is built and attached once.
		RecommendViewHolder holder = (RecommendViewHolder) view.getTag();
		if (holder == null) {
			holder = new RecommendViewHolder();
			holder.standardDesView = (TextView) view
					.findViewById(R.id.standard_des_view);
			holder.progressBar = (FirstRoundProgressBar) view
					.findViewById(R.id.progress_roundProgressBar);
			holder.interestView = (TextView) view
					.findViewById(R.id.tv_interest);
			holder.interestTwoView = (TextView) view
					.findViewById(R.id.tv_interest_2);
			holder.interestPerView = (TextView) view
					.findViewById(R.id.tv_interest_per);
			holder.beginAmountView = (TextView) view
					.findViewById(R.id.tv_begin_amount);
			holder.investButton = (Button) view.findViewById(R.id.btn_loan_info);
			holder.imageOne = (ImageView) view
					.findViewById(R.id.img_first_common_one);
			holder.guardOneView = (TextView) view.findViewById(R.id.tv_guard1);
			holder.imageTwo = (ImageView) view
					.findViewById(R.id.img_first_common_two);
			holder.guardTwoView = (TextView) view.findViewById(R.id.tv_guard2);
			holder.imageThree = (ImageView) view
					.findViewById(R.id.img_first_common_three);
			holder.guardThreeView = (TextView) view
					.findViewById(R.id.tv_guard3);
			
			view.setTag(holder);
		}

		RecommendLoan loan = getLoan(position);
		if (loan != null) {
			double interest = loan.getInterest();
			String h = String.valueOf(interest);
			// The rate is split at its decimal point via String.valueOf. For example, 8.5 gives
			// "8.5", so m is "5" and the fraction view shows ".5". For 8.0, m is "0" and the
			// fraction view is hidden.
			String m = h.substring(h.indexOf(".") + 1, h.length());

			LogUtil.i(logTag, "m = " + m);

			if (Long.parseLong(m) > 0) {
				holder.interestTwoView.setVisibility(View.VISIBLE);
				holder.interestTwoView.setText("."+m);
			} else {
				holder.interestTwoView.setVisibility(View.GONE);
				holder.interestTwoView.setText("");
			}
			// The cast drops the fraction, so 8.5 shows "8" here and the decimal part comes only
			// from interestTwoView.
			holder.interestView.setText(Integer.toString((int) interest));
			holder.interestPerView.setText("%");
			// 总金额 - 可用余额
			double d = CalculateUtil.doubleSubtract(loan.getAmount(),
					loan.getAvailabeAmount());
			// 已投资/总金额 保留4位精度
			double dduble = CalculateUtil.doubleDivide(d, loan.getAmount(), 4);
			// Progress percent is the invested share, (amount minus available) divided by amount
			// to four decimals, times 100. For example, amount 10000 with 2500 available gives
			// 7500 / 10000 = 0.75, which is 75.0%.
			double doubleD = CalculateUtil.doubleMultiply(dduble, 100);
			// The clamp keeps a barely started loan visible at 0.1% and keeps a loan that is not
			// yet full below 100%, at 99.9%. Exactly 0 and exactly 100 pass through unchanged.
			if (doubleD > 0 && doubleD < 0.1) {
				doubleD = 0.1;
			} else if (doubleD > 99.9 && doubleD < 100) {
				doubleD = 99.9;
			}
			// The bar takes hundredths of a percent: 75.0% becomes 7500, and the 0.1% floor
			// becomes 10.
			holder.progressBar
					.updateProgress((int) CalculateUtil.doubleMultiply(doubleD, 100));
			bindButton(loan,holder.investButton);
			// Only three product types get captions. Any other type keeps whatever texts a
			// recycled view held before.
			if (ProductType.MORE_DAY.toString().equals(loan.getProductType())) {
				holder.standardDesView.setText("新手体验，超高收益");
				holder.guardOneView.setText("超高收益");
				holder.guardTwoView.setText("本息保障");
				holder.guardThreeView.setText("资金安全");
				// The term is shown in months when months is positive, and otherwise in days.
				if (loan.getMonths() > 0) {
					holder.beginAmountView.setText("投资期限：" + loan.getMonths() + "月");
				} else {
					holder.beginAmountView.setText("投资期限：" + loan.getDayNum() + "天");
				}
				holder.imageOne.setBackgroundResource(R.drawable.img_first_common_high_income);
				holder.imageThree.setBackgroundResource(R.drawable.img_first_common_safe_fund);
				int rewardRate = (int) loan.getInterest();
				// For rates above 5, the whole part is shown minus 5 with a "%+5%" suffix. For
				// example, 13.5 shows "8", ".5", "%+5%". Rates of 5 or less keep the plain rate
				// and "%".
				if (rewardRate > 5) {
					holder.interestPerView.setText("%+5%");
					holder.interestView.setText(Integer.toString(rewardRate-5));
				}

			} else if (ProductType.RIZIBAO.toString()
					.equals(loan.getProductType())) {
				holder.standardDesView.setText("活期理财，随存随取");
				holder.guardOneView.setText("当日计息");
				holder.guardTwoView.setText("本息保障");
				holder.guardThreeView.setText("随时提取");
				holder.beginAmountView.setText("起购金额：" + loan.getMinAmount() + "元");

			} else if (ProductType.YUEMANYING.toString().equals(
					loan.getProductType())) {
				holder.standardDesView.setText("一月理财，尊享生活");
				holder.guardOneView.setText("优质项目");
				holder.guardTwoView.setText("本息保障");
				holder.guardThreeView.setText("资金安全");
				if (loan.getMonths() > 0) {
					holder.beginAmountView.setText("投资期限：" + loan.getMonths() + "月");
				} else {
					holder.beginAmountView.setText("投资期限：" + loan.getDayNum() + "天");
				}
			}

		}
		return view;
	}

	/**
	 * Only the status PUBLISHED enables the buy text and the active background. Any other status
	 * clears the text and shows the inactive background.
	 */
	private void bindButton(RecommendLoan loanGsonVo, Button button) {
		if (button == null) {
			return;
		} else {
			if (loanGsonVo.getStatus().equals("PUBLISHED")) {
				button.setText("立即抢购");
				button.setBackgroundResource(R.drawable.invest_want);
			} else {
				button.setText("");
				button.setBackgroundResource(R.drawable.invest_gone);
			}
		}
	}

}
