/*
 * Signs in through DataUtil and keeps the reply message for getMessage; loading a user makes no
 * server call.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;

/**
 * 登录的业务类接口实现
 * 
 * 
 */
public class LoginServiceImpl implements LoginService {
	private static final String TAG = "LoginServiceImpl";
	private String message;
	private int code;

	@Override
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
	public String login(String userName, String pwd, String muid)
			throws Exception {
		// Null unless the reply code is 1000, in which case it holds the loginKey from the reply
		// data.
		String loginKey = null;

		String login = DataUtil.getAction_login(userName, pwd, muid);
		LogUtil.i(TAG, "Login response received");
		BaseJasonBean baseBean = JSONUtil.jsonToBean(login, BaseJasonBean.class);
		if (baseBean.getCode() == 1000) {
			loginKey = (String) baseBean.getData().get("loginKey");
		}
		// The message is stored on every outcome, so getMessage can explain a null key.
		setMessage(baseBean.getMessage());

		return loginKey;
	}

	@Override
	public SimpleUser loadUser(String username, String loginKey) throws Exception {
		// Always returns null without sending a request.
		SimpleUser user = null;
		return user;
	}

}
