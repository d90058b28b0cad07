package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Rzb;

/**
 * Rzb服务层
 * 主要接口
 * 		Rzb赎回详情
 * 		Rzb赎回申请
 *
 */
public interface RedemptionService {
	/**
	 * 获取Rzb赎回详情
	 * @param key
	 *				登录凭证
	 * @return {@link Rzb}
	 * 				Rzb赎回详情
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_getRzbRedemptionInfo,JSONUtil.jsonToBean的异常
	 */
	Rzb getRedemptionInfo(String key) throws Exception;
	
	/**
	 * 申请Rzb赎回
	 * @param key
	 * 				登录凭证
	 * @param redemptionAmount
	 * 				申请赎回金额
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_rzbRedemption,JSONUtil.jsonToBean的异常
	 */
	boolean redeem(String key, double redemptionAmount) throws Exception;
	
	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();

	/**
	 * 获取服务器返回的错误码
	 */
	int getCode();
}
