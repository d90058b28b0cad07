/*
 * Fetches one page of red packages, logs the raw response, parses it straight into a
 * RedPackageBean and copies its message and code into the fields read by getMessage and getCode.
 * The bean is returned whatever the code, so the caller must check it.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.RedPackageBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;

/**
 * 红包服务实现
 */
public class RedPackageServiceImpl implements RedPackageService {
	// 错误信息
	private String message;
	private int code;
	
	public RedPackageBean getRedPackage(String key, int pageNum, int pageSize) throws Exception{
		String reStr = DataUtil.getAction_getRedPackage(key, pageNum, pageSize);
		LogUtil.e("getRedPackageList()", "redPackageBean = " + reStr);
		RedPackageBean redPackageBean = JSONUtil.jsonToBean(reStr, RedPackageBean.class);

		setMessage(redPackageBean.getMessage());
		setCode(redPackageBean.getCode());
		
		return redPackageBean;
	}
	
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
}
