/*
 * Drives registration in three steps: requestRegisterCode asks the server to send a code,
 * checkRegisterCode validates it and register creates the account and returns the login key. Each
 * step parses the response into a BaseJasonBean and stores the server message for getMessage. None
 * of these three methods calls setCode, so getCode keeps its default of 0 unless set from outside.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

/**
 * 注册服务实现
 */
public class RegisterServiceImpl implements RegisterService {
	// 错误信息
	private String message;
	private int code;
	
	/**
	 * @see com.mellavio.p2p.service.RegisterService#getMessage()
	 */
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 获取code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置code
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * @see com.mellavio.p2p.service.RegisterService#requestRegisterCode(java.lang.String)
	 */
	public int requestRegisterCode(String phone) throws Exception{
		// The second argument selects the registration code type; the server's response code
		// itself is returned rather than a mapped value.
		String reStr = DataUtil.getAction_getRequestCode(phone, "RIGIST");
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		// Held as double and truncated back to int, which leaves any int code unchanged.
		double retCode = baseJasonBean.getCode();
		setMessage(baseJasonBean.getMessage());
		
		return (int) retCode;
	}
	
	/**
	 * @see com.mellavio.p2p.service.RegisterService#checkRegisterCode(java.lang.String, java.lang.String, java.lang.String)
	 */
	public int checkRegisterCode(String phone, String checkCode,
			String identifiyingcode) throws Exception {
		String reStr = DataUtil.getAction_checkRegistCode(phone, checkCode, identifiyingcode);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		
		// Starts at 0, so any code other than 1000 yields 0; on success the server's result
		// number, e.g. 1.0, becomes 1. A missing result makes intValue throw.
		Double retCode = 0d;
		if (baseJasonBean.getCode() == 1000) {
			retCode = (Double) baseJasonBean.getData().get("result");
		}
		setMessage(baseJasonBean.getMessage());
		
		return retCode.intValue();
	}
	
	/**
	 * @see com.mellavio.p2p.service.RegisterService#register(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String register(String phone, String password, String checkCode,
			String nickname, String inviteCode) throws Exception {
		String reStr = DataUtil.getAction_regist(phone, password, checkCode, nickname, inviteCode);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

        // Null signals failure, and the stored message explains why.
        String loginKey = null;
        if (baseJasonBean.getCode() == 1000){
            loginKey = (String) baseJasonBean.getData().get("loginKey");
        }
        setMessage(baseJasonBean.getMessage());

        return loginKey;
	}
}
