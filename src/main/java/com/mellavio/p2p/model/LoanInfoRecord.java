/*
 * One investor row on a loan: amount, name, date, loan id and a total count.
 */
package com.mellavio.p2p.model;

/**
 * 标的投资人记录
 */
public class LoanInfoRecord {

	private double amount;
	private String loanId;
	private String name;
	private String date;
	private int totalCount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
