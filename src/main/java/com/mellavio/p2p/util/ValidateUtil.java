/*
 * Phone and mail checks are handed to StringUtils, while digits-only and bank-card checks are done
 * here.
 */
package com.mellavio.p2p.util;

import com.mellavio.p2p.http.StringUtils;

/**
 * 输入校验
 */
public class ValidateUtil {

	public static boolean isMobile(String str) {
		return StringUtils.isPhone(str);
	}

	public static boolean isMail(String str) {
		return StringUtils.isEmail(str);
	}

	// 只含数字
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d+");
	}

	// 15-19位数字, 且通过 Luhn 校验
	public static boolean isBankCard(String card) {
		if (card == null || !card.matches("\\d{15,19}")) {
			return false;
		}
		int sum = 0;
		// n counts from the rightmost digit; every second digit is doubled, minus 9 when above 9,
		// so 7 becomes 5. Example: 4111111111111111 sums to 30 and passes.
		for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = card.charAt(i) - '0';
			if (n % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
