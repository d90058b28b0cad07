/*
 * Runs the password calls: request an SMS code, check it, reset the password, plus forgetpwd for
 * the change-password request. Each call sends its request through DataUtil, parses the reply into
 * a BaseJasonBean and treats code 1000 as success. Results come back as ints, and the server
 * message is kept in a field for getMessage.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

import java.util.HashMap;

/**
 * 密码操作实现类
 * 
 * 
 */
public class PasswordServiceImpl implements PasswordService {

	private String message; // 返回result为0时，提示的错误信息
	private int code;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	// 获取验证码
	public int findPswdRequestCode(String phoneNumber, String smsType)
			throws Exception {
		String reStr = DataUtil.getAction_findPswdRequestCode(phoneNumber,
				smsType);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		// Returns 1000 when the server reports success and 0 otherwise; the message is stored in
		// both cases but the code field is not touched.
		double result = 0;
		if (baceJasonBean.getCode() == 1000) {
			result = baceJasonBean.getCode();
		}
		setMessage(baceJasonBean.getMessage());
		return (int) result;
	}

	// 检查重置密码验证码
	@Override
	public int checkFindPswdCode(String phoneNumber, String vrifyCode)
			throws Exception {
		String reStr = DataUtil.getAction_checkFindPswdCode(phoneNumber,
				vrifyCode);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		Double result = 0.0;
		if (baceJasonBean.getCode() == 1000) {
			HashMap<String, Object> data = baceJasonBean.getData();
			// The result is the server's data.result number, a Gson Double truncated to int; on
			// failure it stays 0.
			result = Double.valueOf(((Double) data.get("result")).doubleValue());
		}
		setMessage(baceJasonBean.getMessage());
		return result.intValue();
	}

	// 重置密码
	@Override
	public int findPswd(String phoneNumber, String vrifyCode,
			String newPassword) throws Exception {
		String reStr = DataUtil.getAction_findPswd(phoneNumber, vrifyCode,
				newPassword);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		// Returns 1000 or 0 like findPswdRequestCode; this method also stores the server code.
		int result = 0;
		if (baceJasonBean.getCode() != 1000) {
			setMessage(baceJasonBean.getMessage());
		} else {
			result = 1000;
		}
		setMessage(baceJasonBean.getMessage());
		setCode(baceJasonBean.getCode());
		return result;
	}

    // 重置密码
    @Override
    public int  forgetpwd(String phoneNumber, String vrifyCode,
                        String newPassword) throws Exception {
        String reStr = DataUtil.getAction_forgetpwd(phoneNumber, vrifyCode,
                newPassword);
        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
                reStr, BaseJasonBean.class);
        // Message is stored only on failure here, and the code field is never written.
        int result = 0;
        if (baceJasonBean.getCode() != 1000) {
            setMessage(baceJasonBean.getMessage());
        } else {
            result = 1000;
        }
        return result;
    }
}
