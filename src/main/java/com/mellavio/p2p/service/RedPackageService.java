package com.mellavio.p2p.service;

import com.mellavio.p2p.model.RedPackageBean;

/**
 *  红包服务层
 *  主要功能：
 *  	获取用户红包列表
 *  	获取服务器返回的错误信息以及相应状态
 */
public interface RedPackageService {
	/**
	 * @param key
	 * 				登录凭证
	 * @param pageNum
	 * 				页码
	 * @param pageSize
	 * 				每页的数目
	 * @return	{@link RedPackageBean}
	 * 				服务器返回的红包数据
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_getRedPackage，JSONUtil.jsonToBean的异常
	 */
	RedPackageBean getRedPackage(String key, int pageNum, int pageSize) throws Exception;

	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();
	
	/**
	 * 获取服务器返回的错误码
	 */
	int getCode();

	default int getErrorCode() { return getCode(); }
}
