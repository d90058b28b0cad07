package com.mellavio.p2p.model;

/**
 * 日投资收益实体类
 */
public class RewardBean {
	/**
	 * Values stay as strings exactly as received. Parse them before any arithmetic.
	 */
	public String money;     // 收益金额
	public String reason;    //来源
	public String date;      // 日期
}
