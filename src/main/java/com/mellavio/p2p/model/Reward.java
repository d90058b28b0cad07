/*
 * Voucher record with id, amount, status, name and time; the amount is a boxed Double and may be
 * null, while name and time can only be written here.
 */
package com.mellavio.p2p.model;

/**
 * 抵用券
 */
public class Reward {

	private String id;
	private Double amount;
	private String status;
	private String name;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
