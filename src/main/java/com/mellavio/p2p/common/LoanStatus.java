package com.mellavio.p2p.common;

/**
 * 借款标状态（name() 与服务器 loanStatus/status 一致）
 */
public enum LoanStatus {
	/**
	 * Constant names must stay identical to the server strings, underscores included, e.g.
	 * IN_PROGRESS.
	 */
	PREPARATION, PUBLISHED, OPEN, IN_PROGRESS, FINISHED, CLOSED
}
