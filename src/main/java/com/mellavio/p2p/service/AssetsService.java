package com.mellavio.p2p.service;

import com.mellavio.p2p.model.UserAssets;

/**
 * 资产服务层
 * 主要接口
 * 		获取用户账户信息
 *
 */
public interface AssetsService {
	/**
	 * 获取资产信息
	 * @param key
	 * 				登录凭证
	 * @return {@link UserAssets}
	 * 				个人资产信息
	 * @throws Exception
	 */
	UserAssets getAssets(String key) throws Exception;
	
	/**
	 * 获取余额
	 * @param key
	 * 				登录凭证
	 * @return {@link double}
	 * 				账户余额
	 * @throws Exception
	 */
	double getBalance(String key) throws Exception;
	
	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();

	/**
	 * 获取服务器返回的错误码，以便处理错误
	 */
	int getCode();

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }
}
