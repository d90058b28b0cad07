package com.mellavio.p2p.util;

import java.util.Base64;

/**
 * Base64 编码 (标准字母表, 不换行)
 */
class DatatypeConverter {

	static String encode(byte[] data) {
		// Standard alphabet with '=' padding, unlike Base64Util. For example, 4 bytes give 8
		// characters.
		return Base64.getEncoder().encodeToString(data);
	}
}
