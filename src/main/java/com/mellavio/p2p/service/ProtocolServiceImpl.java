/*
 * Fetches protocol text through DataUtil and JSONUtil. It returns the data's content string and
 * stores the response's message and code in fields, which getMessage and getCode read back.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

public class ProtocolServiceImpl implements ProtocolService {

	private String message;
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

	/**
	 * Returns an empty string, not null, when the response code is not 1000. With 1000 it returns
	 * content, which is null if that key is absent.
	 */
	@Override
	public String getProtocol(String key) throws Exception {
		String jsonMessage = DataUtil.getAction_getProtocol(key);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		String value = "";
		int base_code = baseJasonBean.getCode();
		if (base_code == 1000) {
			value = (String) baseJasonBean.getData().get("content");
		}
		// This overload records both the message and the code.
		setMessage(baseJasonBean.getMessage());
		setCode(base_code);
		return value;
	}

	@Override
	public String getProtocol(String key, String value) throws Exception {
		String jsonMessage = DataUtil.getAction_getProtocol(key, value);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		int base_code = baseJasonBean.getCode();
		String content = "";
		if (base_code == 1000) {
			content = (String) baseJasonBean.getData().get("content");
		}
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return content;
	}
}
