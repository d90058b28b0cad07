package com.mellavio.p2p.common;

public class Constants {
	/** 退出登录广播 */
	public static final String ANTION_ON_LOGOUT = "com.mellavio.p2p.action.LOGOUT";
}
