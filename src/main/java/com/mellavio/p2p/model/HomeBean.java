/*
 * Groups a notice list and a recommended loan list; the getters return the stored lists
 * themselves, which are null until set.
 */
package com.mellavio.p2p.model;

import java.util.List;

public class HomeBean {
	private List<NoticeBean> beans;
	private List<RecommendLoan> loans;

	public List<NoticeBean> getBeans() {
		return beans;
	}

	public void setBeans(List<NoticeBean> beans) {
		this.beans = beans;
	}

	public List<RecommendLoan> getLoans() {
		return loans;
	}

	public void setLoans(List<RecommendLoan> loans) {
		this.loans = loans;
	}
}
