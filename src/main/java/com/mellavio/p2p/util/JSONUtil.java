/*
 * Parses JSON text into an instance of the given class with a fresh Gson.
 */
package com.mellavio.p2p.util;

import com.google.gson.Gson;

/**
 * JSON 转换工具 (gson)
 */
public class JSONUtil {

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
