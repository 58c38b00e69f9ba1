/*
 * Writes a long in base 58 or base 62 by repeated division: each remainder picks a character,
 * least significant first, then the string is reversed and left-padded with '0' to at least
 * minLength characters. For example, encodeBase62(62) yields "10", which is padded to
 * "0000000010".
 */
package com.ixsalia.util;

import org.apache.commons.lang3.StringUtils;

public class BaseEncoder {
	private static String BASE62_ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static String BASE58_ALPHABET = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static int BASE62_RADIX = 62;
	private static int BASE58_RADIX = 58;
	private static int minLength = 10;//返回的将是最小这么多位的字符串，不足位补的是字符'0'

	public static String encodeBase58(long num) {
		StringBuilder sb = new StringBuilder();
		long remainder;
		// The input must not be negative: the loop is then skipped and charAt gets a negative
		// index and throws.
		while (num > BASE58_RADIX - 1) {
			remainder = num % BASE58_RADIX;
			sb.append(BASE58_ALPHABET.charAt(Long.valueOf(remainder).intValue()));
			num = num / BASE58_RADIX;
		}
		// The last quotient is below the radix, so it is the leading digit.
		sb.append(BASE58_ALPHABET.charAt(Long.valueOf(num).intValue()));
		return StringUtils.leftPad(sb.reverse().toString(), minLength, '0');
	}

	public static String encodeBase62(long num) {
		StringBuilder sb = new StringBuilder();
		long remainder;
		while (num > BASE62_RADIX - 1) {
			remainder = num % BASE62_RADIX;
			sb.append(BASE62_ALPHABET.charAt(Long.valueOf(remainder).intValue()));
			num = num / BASE62_RADIX;
		}
		sb.append(BASE62_ALPHABET.charAt(Long.valueOf(num).intValue()));
		return StringUtils.leftPad(sb.reverse().toString(), minLength, '0');
	}
}
