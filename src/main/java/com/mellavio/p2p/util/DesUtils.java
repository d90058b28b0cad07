/*
 * Encrypts UTF-8 text with DES in CBC mode and returns the ciphertext as uppercase hex.
 */
package com.mellavio.p2p.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密: DES/CBC/PKCS5Padding, 密钥为 key 的前8个字节, 向量同密钥, 输出大写十六进制
 */
public class DesUtils {

	public static String encrypt(String data, String key) throws Exception {
		// Arrays.copyOf cuts a longer key to its first 8 bytes and pads a shorter one with zero
		// bytes; the same 8 bytes also serve as the IV.
		byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes));
		// PKCS5 padding always adds 1 to 8 bytes: 5 input bytes give 8 (16 hex chars), and 8 input
		// bytes give 16 (32 hex chars).
		byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
