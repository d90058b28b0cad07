/*
 * Loan terms named as the server sends them. getMonths gives the count, so MONTH_6 gives 6 and
 * MONTH_0 gives 0.
 */
package com.mellavio.p2p.common;

/**
 * 借款期限（name() 与服务器 loanMonths/month 一致）
 */
public enum LoanMonths {
	MONTH_0(0), MONTH_1(1), MONTH_3(3), MONTH_6(6), MONTH_12(12);

	private final int months;

	LoanMonths(int months) {
		this.months = months;
	}

	public int getMonths() {
		return months;
	}
}
