/*
 * Stands in for PayService without doing any payment work: every payment method returns null or
 * false. Message and code hold only what the setters put in, and they start as null and 0.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.pay.utils.PayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

public class PayServiceStub implements PayService {
	private String message;
	private int code;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public PayOrder createPayOrder() throws Exception {
		return null;
	}

	@Override
	public PayReq createPayRequest(double amount) throws Exception {
		return null;
	}

	@Override
	public boolean checkPayment(String orderId) throws Exception {
		return false;
	}

	@Override
	public String getPayParams(double payAmount) throws Exception {
		return null;
	}

}
