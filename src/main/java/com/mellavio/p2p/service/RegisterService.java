package com.mellavio.p2p.service;

/**
 * 注册服务层
 * 主要功能
 * 		请求服务器发送验证码
 * 		请求服务器验证验证码
 * 		注册
 *
 */
public interface RegisterService {
	/**
	 * 请求服务器发送注册验证码
	 * @param phone
	 * 				电话号码
	 * @return {@link int}
	 * 				请求码
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_getRequestCode，JSONUtil.jsonToBean的异常
	 */
	int requestRegisterCode(String phone) throws Exception;
	
	/**
	 * 请求验证注册码是否正确
	 * @param checkCode
	 * 				注册码
	 * @param phone
	 * 				电话号码
	 * @return {@link int}
	 * 				验证是否正确的返回码
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_checkRegistCode，JSONUtil.jsonToBean的异常
	 */
	int checkRegisterCode(String phone, String checkCode, String identifiyingcode) throws Exception;
	
	/**
	 * 注册
	 * @param phone
	 * 				手机号码
	 * @param password
	 * 				密码
	 * @param checkCode
	 * 				验证码
	 * @param nickname 
	 *				昵称
	 * @param inviteCode
	 * 				邀请码
	 * @return {@link String}
	 * 				登录凭证loginkey
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_regist，JSONUtil.jsonToBean的异常
	 */
	String register(String phone, String password, String checkCode, String nickname, String inviteCode) throws Exception;

	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();

	default String getErrorMessage() { return getMessage(); }
}
