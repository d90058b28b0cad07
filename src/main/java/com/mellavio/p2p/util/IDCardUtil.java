/*
 * Validates an 18-character ID number in three steps: its shape, its birth date, then the weighted
 * check character.
 */
package com.mellavio.p2p.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18位居民身份证号校验: 格式, 出生日期, 校验码
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean isIDCard(String id) {
		// Seventeen digits, then a digit or X in either case; anything else, null included, fails
		// before any parsing.
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// Strict parsing rejects impossible dates such as 19990230; the date must also fall
			// between 1900-01-01 and now.
			format.setLenient(false);
			Date birth = format.parse(id.substring(6, 14));
			if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted digit sum mod 11 picks the expected character: a remainder of 2 requires X
		// (x is accepted), and a remainder of 0 requires 1.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
