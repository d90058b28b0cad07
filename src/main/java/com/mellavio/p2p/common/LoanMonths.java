package com.mellavio.p2p.common;

/**
 * 借款期限（name() 与服务器 loanMonths/month 一致）
 */
public enum LoanMonths {
	ONE_MONTH(1), TWO_MONTHS(2), THREE_MONTHS(3), FOUR_MONTHS(4), FIVE_MONTHS(5), SIX_MONTHS(6),
	SEVEN_MONTHS(7), EIGHT_MONTHS(8), NINE_MONTHS(9), TEN_MONTHS(10), ELEVEN_MONTHS(11), TWELVE_MONTHS(12),
	EIGHTEEN_MONTHS(18), TWENTY_FOUR_MONTHS(24), THIRTY_SIX_MONTHS(36);

	private final int months;

	LoanMonths(int months) {
		this.months = months;
	}

	public int getMonths() {
		return months;
	}
}
