/*
 * One invited friend: status string, phone, registration time, two user ids, and commission and
 * total award amounts. The amounts are primitive doubles, so they read 0.0 when unset; status is a
 * raw string to compare with InviteStatus names.
 */
package com.mellavio.p2p.model;

/**
 * 邀请好友记录
 */
public class InviteRecord {

	private double totalAwardAmount;
	private String status;
	private String friendPhone;
	private String registTime;
	private double commission;
	private String bidUserId;
	private String fpUserId;

	public double getTotalAwardAmount() {
		return totalAwardAmount;
	}

	public void setTotalAwardAmount(double totalAwardAmount) {
		this.totalAwardAmount = totalAwardAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFriendPhone() {
		return friendPhone;
	}

	public void setFriendPhone(String friendPhone) {
		this.friendPhone = friendPhone;
	}

	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getBidUserId() {
		return bidUserId;
	}

	public void setBidUserId(String bidUserId) {
		this.bidUserId = bidUserId;
	}

	public String getFpUserId() {
		return fpUserId;
	}

	public void setFpUserId(String fpUserId) {
		this.fpUserId = fpUserId;
	}
}
