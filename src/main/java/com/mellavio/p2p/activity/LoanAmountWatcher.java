/*
 * Recomputes the loan screen each time the amount field changes. It caps the amount so that amount
 * plus reward fits the loan's remaining amount, shows the expected profit, and enables the plus
 * and minus buttons by those bounds. It swaps reward and profit for the recharge prompt when the
 * limit is too low, and warns when the total breaks the minimum-plus-step rule. Nothing happens
 * while loan is null, and an empty field only resets the profit to 0.00.
 */
package com.mellavio.p2p.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.LogUtil;

class LoanAmountWatcher implements TextWatcher {

	final LoanInfoActivity activity;

	LoanAmountWatcher(LoanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String amount = arg0.toString();

		if (this.activity.loan != null) {
			if ("".equals(amount)) {
				this.activity.expectProfitView.setText("0.00");
			} else {
				// parseLong throws NumberFormatException on non-digit text, and the reward view
				// must also hold a whole number.
				long price = Long.parseLong(amount);

				long rewardMoney = Long.parseLong(this.activity.rewardMoneyView.getText().toString());
				if ((price + rewardMoney) > this.activity.loan.getLeaveAmount()) {
					// Setting the text inside afterTextChanged runs this watcher again with the
					// capped value; for example, remaining 10000, reward 50 and typed 10000 give
					// 10050 > 10000, so the field becomes 9950.
					this.activity.amountInput.setText(Double
							.valueOf(this.activity.loan.getLeaveAmount()).longValue()
							- rewardMoney + "");
					this.activity.amountInput.setSelection(this.activity.amountInput.getText().toString().length());
					// price becomes the remaining amount minus the reward.
					price = Double.valueOf(this.activity.loan.getLeaveAmount()).longValue() - rewardMoney;
				}
				// Profit is computed on the whole sum of amount plus reward, for example 9950 + 50
				// = 10000.
				String p = CommonUtils.getProfit(this.activity.interest, price + rewardMoney, this.activity.months,
						this.activity.dayNum, this.activity.loan.getRepaymentType());
				LogUtil.i(this.activity.tag, "price=" + p +",reward=" + rewardMoney +",amount="+ price);
				this.activity.expectProfitView.setText(p);
				if (price >= Double.valueOf(this.activity.loan.getLeaveAmount()).longValue()) {
					this.activity.plusView.setTextColor(Color.parseColor("#999999"));
					this.activity.plusView.setEnabled(false);
				} else {
					this.activity.plusView.setTextColor(Color.parseColor("#f34a85"));
					this.activity.plusView.setEnabled(true);
				}

				if (price <= this.activity.loan.getMinMoney()) {
					this.activity.subtractView.setTextColor(Color.parseColor("#999999"));
					this.activity.subtractView.setEnabled(false);
				} else {
					this.activity.subtractView.setTextColor(Color.parseColor("#f34a85"));
					this.activity.subtractView.setEnabled(true);
				}

				// A limitAmount of -1 skips this check; otherwise a limit below the minimum or
				// below the amount hides reward and profit and shows the recharge layout.
				if (Double.valueOf(this.activity.limitAmount).intValue() != -1
						&& (CalculateUtil.doubleSubtract(this.activity.limitAmount, this.activity.loan.getMinMoney()) < 0
						|| CalculateUtil.doubleSubtract(this.activity.limitAmount, price) < 0)) {
					this.activity.rewardLayout.setVisibility(View.GONE);
					this.activity.expectProfitLayout.setVisibility(View.GONE);
					this.activity.rechargeLayout.setVisibility(View.VISIBLE);
				} else {
					this.activity.rewardLayout.setVisibility(View.VISIBLE);
					// This method never shows the profit row for RIZIBAO loans.
					if (!ProductType.RIZIBAO.toString()
							.equals(this.activity.loanType)) {
						this.activity.expectProfitLayout.setVisibility(View.VISIBLE);
					}
					this.activity.rechargeLayout.setVisibility(View.GONE);
				}

				// Total minus minimum must be a multiple of appendAmount: with minimum 100 and
				// step 100, a total of 250 leaves 150 % 100 = 50 and shows the warning.
				if (CalculateUtil.doubleSubtract((price + rewardMoney),
						this.activity.loan.getMinMoney())
						% this.activity.loan.getAppendAmount() != 0) {
					this.activity.investInfoLayout.setVisibility(View.VISIBLE);
					this.activity.investInfoWindowView.setText("不满足“"
							+ this.activity.loan.getMinMoney()
							+ "元起且以"
							+ this.activity.loan.getAppendAmount()
							+ "元的倍数递增”"
							+ "投资条件");
				} else {
					this.activity.investInfoLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
