package com.mellavio.p2p.util;

/**
 * 文本校验
 */
public class TextUtil {

	// 手势密码: 4-9个互不相同的点, 每个点为 1-9
	public boolean isPassword(String password) {
		// Example: "1357" passes, "1231" fails on the repeated 1, and "0123" fails the pattern.
		if (password == null || !password.matches("[1-9]{4,9}")) {
			return false;
		}
		for (int i = 0; i < password.length(); i++) {
			// Each digit is searched for after its own position; a hit means it repeats.
			if (password.indexOf(password.charAt(i), i + 1) >= 0) {
				return false;
			}
		}
		return true;
	}
}
