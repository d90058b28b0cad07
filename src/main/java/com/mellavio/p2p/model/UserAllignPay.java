/*
 * Holds a user's link to the payment account: row and user ids, the account status, the member id,
 * three sign-up confirmations typed by the ConfirmStatus enum, and a creation time. All accessors
 * are direct field reads and writes.
 */
package com.mellavio.p2p.model;

import com.mellavio.p2p.common.AllignPayStatus;
import com.mellavio.p2p.common.ConfirmStatus;

import java.util.Date;

/**
 * 自由联动用户实体
 */

public class UserAllignPay {
	
	/**
	 * The ids are boxed Integers, so they stay null until set instead of defaulting to 0.
	 */
	private Integer id;
	private Integer userId;
	private AllignPayStatus userAllignPayStatus;//自由联动状态
	private String memberId;//金账户Id
	/**
	 * The same ConfirmStatus type covers investConfirm, circleInvestConfirm and feeConfirm. Which
	 * confirmation a value belongs to is known only from its field.
	 */
	private ConfirmStatus investConfirm;//投资确认签约
	private ConfirmStatus circleInvestConfirm;//循环投资确认签约
	/**
	 * 提现支付费用
	 */
	private ConfirmStatus feeConfirm;
	private Date createTime;



	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the given Date object itself, so changing that Date later also changes this record's
	 * createTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public AllignPayStatus getUserAllignPayStatus() {
		return userAllignPayStatus;
	}

	public void setUserAllignPayStatus(AllignPayStatus userAllignPayStatus) {
		this.userAllignPayStatus = userAllignPayStatus;
	}

	public ConfirmStatus getInvestConfirm() {
		return investConfirm;
	}

	public void setInvestConfirm(ConfirmStatus investConfirm) {
		this.investConfirm = investConfirm;
	}

	public ConfirmStatus getCircleInvestConfirm() {
		return circleInvestConfirm;
	}

	public void setCircleInvestConfirm(ConfirmStatus circleInvestConfirm) {
		this.circleInvestConfirm = circleInvestConfirm;
	}

	public ConfirmStatus getFeeConfirm() {
		return feeConfirm;
	}

	public void setFeeConfirm(ConfirmStatus feeConfirm) {
		this.feeConfirm = feeConfirm;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
