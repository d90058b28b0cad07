package com.mellavio.p2p.service;

import com.mellavio.p2p.pay.utils.PayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

public interface PayService {
	/**
	 * Builds a request object for the WeChat pay SDK for the given amount.
	 */
	PayReq createPayRequest(double amount) throws Exception;

	/**
	 * 创建支付订单
	 * 
	 * @return PayOrder
	 * @throws Exception
	 */
	PayOrder createPayOrder() throws Exception;

	/**
	 * 验证支付是否成功
	 * 
	 * @param outTradeNo
	 * @return boolean
	 * @throws Exception
	 */
	boolean checkPayment(String outTradeNo) throws Exception;
	
	/**
	 * 获取paysign
	 * 
	 * @param amount
	 * @return payparams
	 * @throws Exception
	 */
	String getPayParams(double amount) throws Exception;
}
