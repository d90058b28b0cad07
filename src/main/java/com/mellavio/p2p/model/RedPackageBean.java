/*
 * Wraps a red-packet list response: a total count, a claimed count, a list of RedPackageShareBean
 * items, a result code and a message. The three constructors build an empty bean, one with the
 * counts and list only, or one with all five values.
 */
package com.mellavio.p2p.model;

import java.util.List;

//红包列表bean类
public class RedPackageBean {

	public RedPackageBean() {
		super();
	}

	/**
	 * Leaves code at 0 and message null.
	 */
	public RedPackageBean(int redPNumSum, int redPNumGainSum,
			List<RedPackageShareBean> redPShareList) {
		super();
		this.redPNumSum = redPNumSum;
		this.redPNumGainSum = redPNumGainSum;
		this.redPShareList = redPShareList;
	}

	/**
	 * The three int parameters can be swapped without a compile error, so call sites must keep
	 * this order.
	 */
	public RedPackageBean(int code, String message, int redPNumSum,
			int redPNumGainSum, List<RedPackageShareBean> redPShareList) {
		super();
		this.code = code;
		this.message = message;
		this.redPNumSum = redPNumSum;
		this.redPNumGainSum = redPNumGainSum;
		this.redPShareList = redPShareList;
	}

	private int redPNumSum;// 红包个数总和
	private int redPNumGainSum; // 已领红包总数
	/**
	 * Holds the list reference it is given, so later changes to that list show through
	 * getRedPShareList.
	 */
	private List<RedPackageShareBean> redPShareList; // 红包信息集合
	private int code; // 返回编码
	private String message; // 返回信息

	public int getRedPNumSum() {
		return redPNumSum;
	}

	public void setRedPNumSum(int redPNumSum) {
		this.redPNumSum = redPNumSum;
	}

	public int getRedPNumGainSum() {
		return redPNumGainSum;
	}

	public void setRedPNumGainSum(int redPNumGainSum) {
		this.redPNumGainSum = redPNumGainSum;
	}

	public List<RedPackageShareBean> getRedPShareList() {
		return redPShareList;
	}

	public void setRedPShareList(List<RedPackageShareBean> redPShareList) {
		this.redPShareList = redPShareList;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
