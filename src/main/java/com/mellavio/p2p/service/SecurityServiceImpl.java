/*
 * Account security calls for nickname, real-name check and phone and email binding. Every method
 * fetches a response through DataUtil, parses it with JSONUtil into a BaseJasonBean and maps code
 * 1000 to its own return value: 1000 for the binding calls, the server's result number for setNick
 * and sendBindEmail, and 2000 for verifyAuthId. Other codes give 0. Which methods write the
 * message and code fields differs, so getMessage and getCode may hold values from an earlier call.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;

/**
 * 账户安全服务实现
 */
public class SecurityServiceImpl implements SecurityService {
	// 错误信息
	private String message;
	private int code;

	/**
	 * Log tag, used only by verifyAuthId.
	 */
	private String tag = "SecurityServiceImpl";
	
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
	public int setNick(String key, String nick) throws Exception {
		String reStr = DataUtil.getAction_setNick(key, nick);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		Double retCode = 0d;
		if (baseJasonBean.getCode() == 1000){
			// On success the server's result number is returned, e.g. 1.0 becomes 1; otherwise 0,
			// which the interface describes as failure.
			retCode = (Double) baseJasonBean.getData().get("result");
		}
		setMessage(baseJasonBean.getMessage());
		
		return retCode.intValue();
	}
	
	@Override
	public int verifyAuthId(String key, String userName, String ID) throws Exception {
		// DataUtil takes the ID before the user name, the reverse of this method's parameter
		// order.
		String reStr = DataUtil.getAction_authId(key, ID, userName);
		LogUtil.i(tag, "reStr=" + reStr);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		Double retCode = 0d;
		if (baseJasonBean.getCode() == 1000){
			// Success is reported as 2000 rather than the server's 1000, and failure as 0; the raw
			// server code is still kept via setCode.
			retCode = 2000d;
		}
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());

		return retCode.intValue();
	}
	
	//----------------------------修改手机账户-------------------------------------
	@Override
	public int sendNewPhoneBindCode(String key, String phoneNumber) throws Exception {
		// Binding a new phone uses the sendBindCodetwo request, while sendPhoneBindCode below uses
		// sendBindCode.
		String reStr = DataUtil.getAction_sendBindCodetwo(key, phoneNumber);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		}
		// The message is set on success too, but the code field is left unchanged.
		setMessage(baseJasonBean.getMessage());
		
		return operationStatus;
	}
	
	
	
	//----------------------------只修改手机号-------------------------------------
	@Override
	public int sendPhoneBindCode(String key, String phoneNumber) throws Exception {
		String reStr = DataUtil.getAction_sendBindCode(key, phoneNumber);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		}
		setMessage(baseJasonBean.getMessage());
		
		return operationStatus;
	}
	
	@Override
	public int updateNewPhone(String key, String newPhoneNumber, String code) throws Exception {
		String reStr = DataUtil.getAction_updateBindnewPhone(key, newPhoneNumber, code);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		} else {
			// Here the message is written only on failure, and the code field never.
			setMessage(baseJasonBean.getMessage());
		}
		return operationStatus;
	}
	
	
	//----------------------------修改手机账户-------------------------------------
	@Override
	public int updatePhone(String key, String phoneNumber, String code) throws Exception {
		String reStr = DataUtil.getAction_updateBindPhone(key, phoneNumber, code);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		} else {
			setMessage(baseJasonBean.getMessage());
		}
		return operationStatus;
	}


	@Override
	public int sendEmailBindCode(String key, String email) throws Exception {
		String reStr = DataUtil.getAction_sendEmailBindCode(key, email);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		} else {
			setMessage(baseJasonBean.getMessage());
		}
		return operationStatus;
	}


	@Override
	public int updateEmail(String key, String email, String code) throws Exception {
		String reStr = DataUtil.getAction_updateBindEmail(key, email, code);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		} 
		// Both message and code are recorded whatever the outcome.
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return operationStatus;
	}

	@Override
	public int sendBindEmail(String key, String email) throws Exception {
		String reStr = DataUtil.getAction_sendbingEmail(key, email);
		System.out.println("Asdasda锟斤拷" + reStr);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		Double retCode =0d;
		if (baseJasonBean.getCode() == 1000){
			// On success the server's result number becomes the return value, e.g. 1.0 becomes 1;
			// a missing result makes intValue throw.
			retCode = (Double) baseJasonBean.getData().get("result");

		}
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return retCode.intValue();
	}

	/**
	 * Not declared in SecurityService, so it is reachable only through a SecurityServiceImpl
	 * reference; it follows updateEmail but sends the updateBindnewEmail request.
	 */
	public int updateNewEmail(String key, String email, String code) throws Exception {
		String reStr = DataUtil.getAction_updateBindnewEmail(key, email, code);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		int operationStatus = 0;//操作状态:1000成功，其他失败
		if (baseJasonBean.getCode() == 1000){
			operationStatus = 1000;
		} 
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return operationStatus;
	}

}
