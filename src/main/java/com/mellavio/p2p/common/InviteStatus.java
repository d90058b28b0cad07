/*
 * Invite statuses whose name() is compared with the server status; each carries a display
 * description.
 */
package com.mellavio.p2p.common;

/**
 * 邀请好友状态（name() 与服务器 status 一致）
 */
public enum InviteStatus {
	REGIST("已注册"),
	INVITE("已投资");

	private final String description;

	InviteStatus(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
