/*
 * Groups summary totals kept as text with a list of RewardBean entries, all in public fields.
 */
package com.mellavio.p2p.model;

import java.util.List;

public class RewardDataBean {
	public String invest;   //投资收益
	public String invitation;   //邀请奖励
	public String register;     //注册奖励
	public String all;          //收益总额（元）
	public List<RewardBean> beans;
}
