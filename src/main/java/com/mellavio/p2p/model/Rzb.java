/*
 * Holds a current balance and total profit as primitive doubles that default to 0, and a total
 * daily amount kept as unparsed text.
 */
package com.mellavio.p2p.model;

/**
 * 日增宝赎回信息
 */
public class Rzb {

	private double currentBalance;
	private double totalProfit;
	/**
	 * A String, unlike the two doubles, so its number format is left to whoever sets it.
	 */
	private String totalDailyAmount;

	public double getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(double currentBalance) {
		this.currentBalance = currentBalance;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getTotalDailyAmount() {
		return totalDailyAmount;
	}

	public void setTotalDailyAmount(String totalDailyAmount) {
		this.totalDailyAmount = totalDailyAmount;
	}
}
