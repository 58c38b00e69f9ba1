/*
 * Static helpers that map an integer pay type to a numeric code and rewrite one error code string
 * into another.
 */
package com.ixsalia;

public class ErrorCodeUtil {
	/**
	 * 按类型返回对应的编码，未知类型返回 86003
	 */
	public static long payTypeToCode(int payCode) {
		long code = 86003;

		// Types 0 and 2 and any unlisted value, such as 3, keep the default 86003; e.g.
		// payTypeToCode(6) returns 86002.
		switch (payCode) {
			case 0:
				code = 86003;
				break;
			case 1:
				code = 86001;
				break;
			case 2:
				code = 86003;
				break;
			case 6:
				code = 86002;
				break;
			case 4:
				code = 86006;
				break;
			case 5:
				code = 86007;
				break;
		}
		return code;
	}

	/**
	 * 规范错误码
	 * @param errorCode 错误码
	 * @return 规范后结果
	 */
	public static String normalizeErrorCode(String errorCode) {
		// Only the exact string "86008" changes, to "86003"; null and every other value come back
		// unchanged.
		return String.valueOf(86008).equals(errorCode) ? String.valueOf(86003) : errorCode;
	}
}
