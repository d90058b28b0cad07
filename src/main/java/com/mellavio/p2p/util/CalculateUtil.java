/*
 * Does decimal arithmetic on doubles by converting each operand to BigDecimal, computing there and
 * converting back, with HALF_UP rounding wherever a scale is given.
 */
package com.mellavio.p2p.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 精确计算工具 (BigDecimal), 四舍五入
 */
public class CalculateUtil {

	/**
	 * Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 and
	 * doubleAdd(0.1, 0.2) returns 0.3 rather than 0.30000000000000004; NaN or infinity make the
	 * constructor throw NumberFormatException.
	 */
	private static BigDecimal big(double v) {
		return new BigDecimal(Double.toString(v));
	}

	// 保留 scale 位小数
	public static double formatNubmer(double v, int scale) {
		// Example: formatNubmer(2.345, 2) gives 2.35.
		return big(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	// 保留 scale 位小数后按 pattern 格式化, 如 "#,##0.00"
	public static String formatNubmer(double v, int scale, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(big(v).setScale(scale, RoundingMode.HALF_UP));
	}

	public static double doubleAdd(double v1, double v2) {
		return big(v1).add(big(v2)).doubleValue();
	}

	public static double doubleSubtract(double v1, double v2) {
		return big(v1).subtract(big(v2)).doubleValue();
	}

	public static double doubleSubtract(double v1, double v2, int scale) {
		return big(v1).subtract(big(v2)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static double doubleMultiply(double v1, double v2) {
		return big(v1).multiply(big(v2)).doubleValue();
	}

	public static double doubleDivide(double v1, double v2, int scale) {
		// A zero divisor throws ArithmeticException; the scale bounds the quotient, so 10 / 3 at
		// scale 2 gives 3.33.
		return big(v1).divide(big(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}
}
