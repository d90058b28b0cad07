package com.mellavio.p2p.service;

/**
 * 账户安全服务层
 * 主要功能
 * 		获取手机绑定验证码
 * 		修改手机绑定
 * 
 */
public interface SecurityService {
	/**
	 * 设置昵称
	 * @param key
	 * 				登录凭证
	 * @param nick
	 * 				昵称
	 * @return {int}
	 * 				操作结果 0 修改失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_setNick，JSONUtil.jsonToBean的异常
	 */
	int setNick(String key, String nick) throws Exception;
	
	/**
	 * 实名认证
	 * @param key
	 * 			登录凭证
	 * @param userName
	 * 			用户名
	 * @param ID
	 * 			身份证
	 * @throws Exception
	 */
	int verifyAuthId(String key, String userName, String ID) throws Exception;
	
	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();
	
	/**
	 * 获取服务器返回的错误码
	 */
	int getCode();
	
	//----------------------------修改手机账户-------------------------------------
	/**
	 * 发送新手机绑定验证码
	 * @param key
	 * 				登录凭证
	 * @param phoneNumber
	 * 				手机号码
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_sendBindCodetwo，JSONUtil.jsonToBean的异常
	 */
	int sendNewPhoneBindCode(String key, String phoneNumber) throws Exception;
	
	/**
	 * 修改手机绑定
	 * 传入新的手机号码和验证码
	 * @param key
	 * 				登录凭证
	 * @param phoneNumber
	 * 				手机号码
	 * @param code
	 * 				验证码
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_updateBindPhone，JSONUtil.jsonToBean的异常
	 */
	int updatePhone(String key, String phoneNumber, String code) throws Exception;
	
	
	
	//----------------------------只修改手机号-------------------------------------
	
	/**
	 * 发送绑定验证码
	 * @param key
	 * 				登录凭证
	 * @param phoneNumber
	 * 				手机号码
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_sendBindCode，JSONUtil.jsonToBean的异常
	 */
	int sendPhoneBindCode(String key, String phoneNumber) throws Exception;
	
	/**
	 * 修改手机绑定
	 * @param key
	 * 				登录凭证
	 * @param newPhoneNumber
	 * 				新手机号码
	 * @param code
	 * 				验证码
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_updateBindnewPhone，JSONUtil.jsonToBean的异常
	 */
	int updateNewPhone(String key, String newPhoneNumber, String code) throws Exception;

    /**
     * 绑定邮箱和邮箱发送邮件
     * @param key
     * @param email
     * @throws Exception
     */
	int sendBindEmail(String key, String email) throws Exception;

	/**
	 * 发送邮箱绑定验证码
	 * @param key
	 * 				登录凭证
	 * @param email
	 * 				邮箱
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_sendEmailBindCode，JSONUtil.jsonToBean的异常
	 */
	int sendEmailBindCode(String key, String email) throws Exception;

	/**
	 * 修改邮箱绑定
	 * @param key
	 * 				登录凭证
	 * @param email
	 * 				邮箱
	 * @param code
	 * 				验证码
	 * @return {@link int}
	 * 				操作结果 1000 表示成功 否则失败
	 */
	int updateEmail(String key, String email, String code) throws Exception;

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }

	// 旧方法名
	default int sendMailCode(String email, String token) throws Exception { return sendEmailBindCode(email, token); }
}
