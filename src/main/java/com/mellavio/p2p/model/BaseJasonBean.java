/*
 * Reply envelope with a code, message, a single data map, a list of data maps and a count. With no
 * setters, only deserialization fills it.
 */
package com.mellavio.p2p.model;

import java.util.HashMap;
import java.util.List;

/**
 * 服务器通用返回 {code, message, data, datas, canUseHongbaoNum}，由 gson 解析
 */
public class BaseJasonBean {

	/**
	 * Primitive fields such as this one and canUseHongbaoNum read 0 when the reply omits them.
	 */
	private int code;
	private String message;
	private HashMap<String, Object> data;
	private List<HashMap<String, Object>> datas;
	private int canUseHongbaoNum;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public HashMap<String, Object> getData() {
		return data;
	}

	public List<HashMap<String, Object>> getDatas() {
		return datas;
	}

	public int getCanUseHongbaoNum() {
		return canUseHongbaoNum;
	}
}
