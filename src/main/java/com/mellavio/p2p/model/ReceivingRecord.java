/*
 * Describes one receivable position for a user on a product: identifying strings, a product type
 * code, invested and outstanding amounts, the term and current period, a status code and two
 * dates. It has only private fields with getters and setters, with no checks, derived values or
 * serialization of its own. Any agreement between the amounts, periods and status depends on
 * whoever fills it.
 */
package com.mellavio.p2p.model;

/**
 * 债权收益提醒实体
 * 
 * 
 */
public class ReceivingRecord {
	private String id;        // 编号
	private String userId;       // 用户编号
	private String loanId;         // 产品编号
	private String proTitle;                //产品名称
	/**
	 * An int code here, so an unset type reads as 0.
	 */
	private int loanType;                //产品类型
	/**
	 * The amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart
	 * from a real zero.
	 */
	private double investedAmount;                // 投资金额
	private double receivingAmount;                // 债权待收总金额
	private double receivingProfit;                // 债权待收总收益
	private int    loanMonths;                   // 生成借款期数
	/**
	 * Both period counts are stored exactly as set; no method compares nowMonth with loanMonths.
	 */
	private int    nowMonth;                   // 当前第几期
	/**
	 * Held as a String, so checks must compare text, for example "1".equals(getReceivingStatus()),
	 * not the number 1.
	 */
	private String receivingStatus;              // 待收状态(0 待收款中 1 已转让 2 已回款)
	/**
	 * Both dates are plain text, stored and returned unchanged without parsing.
	 */
	private String receivingDate;	             // 待收款日期
	private String receivedDate;	             // 回款日期 

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLoanId() {
		return loanId;
	}
	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	public String getProTitle() {
		return proTitle;
	}
	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	public int getLoanType() {
		return loanType;
	}
	public void setLoanType(int loanType) {
		this.loanType = loanType;
	}
	public double getInvestedAmount() {
		return investedAmount;
	}
	public void setInvestedAmount(double investedAmount) {
		this.investedAmount = investedAmount;
	}
	public double getReceivingAmount() {
		return receivingAmount;
	}
	public void setReceivingAmount(double receivingAmount) {
		this.receivingAmount = receivingAmount;
	}
	public double getReceivingProfit() {
		return receivingProfit;
	}
	public void setReceivingProfit(double receivingProfit) {
		this.receivingProfit = receivingProfit;
	}
	public int getLoanMonths() {
		return loanMonths;
	}
	public void setLoanMonths(int loanMonths) {
		this.loanMonths = loanMonths;
	}
	public int getNowMonth() {
		return nowMonth;
	}
	public void setNowMonth(int nowMonth) {
		this.nowMonth = nowMonth;
	}
	public String getReceivingStatus() {
		return receivingStatus;
	}
	public void setReceivingStatus(String receivingStatus) {
		this.receivingStatus = receivingStatus;
	}
	public String getReceivingDate() {
		return receivingDate;
	}
	public void setReceivingDate(String receivingDate) {
		this.receivingDate = receivingDate;
	}
	public String getReceivedDate() {
		return receivedDate;
	}
	public void setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
	}
	
	

}
