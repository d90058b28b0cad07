/*
 * Checks a user name and password against the server through DataUtil and reports the result as a
 * boolean. Code 1000 means success; on any other code the server message and code are kept for
 * getMessage and getCode, and on success those fields keep their earlier values.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

/**
 * 用户验证实现类
 * 
 */
public class UserCheckServiceImpl implements UserCheckService {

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
    public boolean checkUser(String userName, String password) throws Exception {
        boolean isChecked = false;
        String reStr = DataUtil.getAction_checkUser(userName, password);
        BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
                reStr, BaseJasonBean.class);
        if (baceJasonBean.getCode() == 1000) {
            isChecked = true;
        } else {
            setMessage(baceJasonBean.getMessage());
            setCode(baceJasonBean.getCode());
        }
        return isChecked;
	}
	
}
