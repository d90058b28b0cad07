package com.mellavio.p2p.model;

/**
 * Public fields; code may be null when it is absent.
 */
public class UploadHeadBean {

	public static final int CODE_SUCC_OK = 1000;
	public static final int CODE_INVALID_SIGN = 3004;
	public static final int UNKOWN_CODE = 9999;

	public String service;

	public Integer code;

	public String headImg;

	/** 没有 code 时按未知处理 */
	public int getCode() {
		return code == null ? UNKOWN_CODE : code;
	}

	/** 头像地址：服务地址 + 图片路径 */
	public String getHeadimage() {
		return headImg == null || service == null ? headImg : service + headImg;
	}
}
