package com.mellavio.p2p.util;

import java.util.Base64;

/**
 * Base64 编码, 结果用作文件名, 所以用 URL 安全字母表且不补 '='
 */
public class Base64Util {

	public static String encode(byte[] data) {
		// The output may contain '-' and '_'. For example, 4 bytes give 6 characters with no '='.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
	}
}
