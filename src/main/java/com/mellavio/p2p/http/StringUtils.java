/*
 * String checks and cleanups for replies and form input, all built on isEmpty's rule that null,
 * blank strings and the text null count as empty.
 */
package com.mellavio.p2p.http;

import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * String util class
 * 
 * 
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * 判断给定字符串时候为空
	 */
	public static boolean isEmpty(String str) {

		// For example, null, "  " and "NULL" all return true.
		return (str == null || "".equals(str) || "null".equalsIgnoreCase(str)
				|| "".equals(str.trim()));
	}

	public static String trimNewlines(String str) {
		String ret = null;
		// Empty input by the isEmpty rule, the text null included, returns null rather than a
		// string.
		if(isEmpty(str)){
			return ret;
		}
		// Removes only \n, anywhere in the string; the mark is checked afterwards, so it is still
		// stripped when a newline came before it.
		ret = str.replaceAll("\n", "");
		if(ret.startsWith("\uFEFF")){
			ret = ret.substring(1);
		}
		return ret;
	}

	/**
	 * 判断是否为Email
	 */ 
	public static boolean isEmail(String email) {

		if (isEmpty(email))
			return false;
		
		String check = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
		return email.matches(check);
	}

	/**
	 * 判断是否是等于just
	 */
	public static boolean isEqual(String str, String just) {
		return !isEmpty(str) && !isEmpty(just) && str.equals(just);
	}

	/**
	 * 判断移动电话
	 */
	public static boolean isPhone(String phone) {

		if (isEmpty(phone))
			return false;
		// Eleven digits starting with 13, 14, 15 or 18; a number starting with 17, for example,
		// fails.
		String check = "^(13|14|15|18)\\d{9}$";
		return phone.matches(check);
	}

	/**
	 * 判断字符串是否是整数
	 */
	public static boolean isInteger(String str) {

		boolean bRet = false;

		if (!isEmpty(str)) {

			try {
				// Values outside the int range, such as 3000000000, fail to parse and give false.
				Integer.parseInt(str);
				bRet = true;
			} catch (Exception e) {
				bRet = false;
			}
		}

		return bRet;
	}
	
	public static boolean isNumeric(String str){
		if(isEmpty(str))
			return false;
		// Accepts an optional minus sign and an optional fractional part: -1.5 matches, but +1, .5
		// and 1. do not.
		return Pattern.compile("^(-?\\d+)(\\.\\d+)?$").matcher(str).matches();

	}

	public static String getText(EditText editText) {
		return editText == null ? null : editText.getText().toString().trim();
	}
	public static String getText(TextView textView) {
		return textView == null ? null : textView.getText().toString().trim();
	}
	
	public static String substringAfterProvince (String str) {
		// With no 省 in the string, indexOf returns -1, so the whole string comes back.
		return str.substring(str.indexOf("省") + 1, str.length());
	}
}
