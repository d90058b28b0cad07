/*
 * A friend's investment. amount and commission are boxed Doubles, so they stay null when unset and
 * unboxing them then throws.
 */
package com.mellavio.p2p.model;

/**
 * 好友投资记录
 */
public class FriendsInvestedRecord {

	private Double amount;
	private Double commission;
	private String time;
	private String ivestedNmae;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getCommission() {
		return commission;
	}

	public void setCommission(Double commission) {
		this.commission = commission;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIvestedNmae() {
		return ivestedNmae;
	}

	public void setIvestedNmae(String ivestedNmae) {
		this.ivestedNmae = ivestedNmae;
	}
}
