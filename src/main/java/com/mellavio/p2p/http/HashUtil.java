/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters. MD5 is required on
 * every Java platform, so the checked exception is rethrown unchecked.
 */
package com.mellavio.p2p.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 散列工具: 文本的 MD5 (小写十六进制), 用作下载文件名
 */
public class HashUtil {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask gives an int from 0 to 255, and %02x pads it to two digits, so 0x0a
				// prints as "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
