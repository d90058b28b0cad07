/*
 * Contract for signing in with username, password and muid, and for loading the signed-in user's
 * details.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.SimpleUser;

/**
 * 登录的业务类接口
 * 
 * 
 */
public interface LoginService {
	/**
	 * 用户登录（通过用户名和密码）
	 * 
	 * @param username
	 * @param pwd
	 */
	public String login(String username, String pwd, String muid)
			throws Exception;

	public String getMessage();

	/**
	 * 获取当前登录的用户信息
	 */
	public SimpleUser loadUser(String username, String loginKey)
			throws Exception;

	/**
	 * Default alias for getMessage.
	 */
	default String getErrorMessage() { return getMessage(); }
}
