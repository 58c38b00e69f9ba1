package com.ixsalia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.ixsalia.util.objects.ObjectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 替换s1中的第一个字符成s2
     * ex:
     * <ol>
     *     <li>replaceFirstCharacter("福州罗源县", "台") //返回“台州罗源县”</li>
     *     <li>replaceFirstCharacter(" null", "" ) //返回“null”</li>
     * </ol>
     *
	 * @param source 被替换字符串
	 * @param replacement 替换成的字符串
	 * @return 替换后的字符串
	 */
	public static String replaceFirstCharacter(String source,String replacement) {
		// Null and empty input come back unchanged.
		if(source==null||"".equals(source)) {
			return source;
		}
        //字符串长度为1时，原样返回
        if (source.length()==1) {
            return source;
        }
		StringBuffer sb = new StringBuffer(source);
		sb.replace(0, 1, replacement);
		return sb.toString();
	}

	/**
	 * 中间部分用固定字符取代
	 * @param phone 手机号
	 * @return 替换后的手机号
	 */
	public static String maskMiddle(String phone,String maskChar){
        // phone must not be null; strings shorter than 5 chars come back unmasked.
        if (phone.length()<5) {
            return phone;
        }
        //字符串长度在5-8之间时，前面补足固定字符
        if (phone.length()<9) {
            // maskChar must hold at least length-4 chars. For a 6-char input its first 2 chars
            // replace the first 2 chars of phone, and the last 4 are kept.
            return new StringBuffer()
                    .append(maskChar.substring(0, phone.length() - 4))
                    .append(phone.substring(phone.length()-4))
                    .toString();
        }
		StringBuffer sb = new StringBuffer(phone);
		// From 9 chars on, 6 chars around the middle are replaced by the whole maskChar. For 11
		// chars that is indices 3 to 8, so "13812345678" keeps "138" and "78".
		sb.replace(phone.length()/2-2, phone.length()/2+4, maskChar);
		return sb.toString();
	}


    /**
     * This method test whether the occurrences of needle in haystack are
     * consecutive.
     *
     * @return true if index of occurrences of needle are consecutive
     */
    public static boolean occurrencesAreConsecutive(String needle,
                                                    String haystack) {
        // Holds every start index of needle, overlapping matches included, so "aa" in "aaa" yields
        // 0 and 1 and counts as consecutive. When needle is absent the list holds a single -1.
        ArrayList indexesOf = new ArrayList();
        //获得needle出现的所有位置
        indexesOf(0, needle, haystack, indexesOf);
        //不存在或者只出现一次，视为连续
        if (indexesOf.size() < 2) {
            return true;
        }
        for (int i = 0; i < indexesOf.size(); i++) {
            //最后一个位置无需比较
            if (i == indexesOf.size() - 1) {
                continue;
            }
            //第i个位置+1不等于第i+1个位置，则false
            if (Integer.parseInt(indexesOf.get(i) + "")+1 !=
                    Integer.parseInt(indexesOf.get(i + 1) + "")) {

                return false;
            }
        }
        return true;
    }

    public static SpannableStringBuilder boldSubstring(String source,String substring ) {
        // Only the first occurrence is bolded.
        int[] startEnd = { source.indexOf(substring) };
        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        if (startEnd[0] < 0) {
            return sb;
        }
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the bolded part inherit the bold.
        sb.setSpan(new StyleSpan(Typeface.BOLD), startEnd[0], startEnd[0]
                + substring.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Test for equality between two strings.
     * Treats <code>null</code> = <code>null</code>
     *
     * @param o1 first object to compare
     * @param o2 second object to compare
     *
     * @return boolean true or false
     */
    public static boolean nullSafeEquals(String o1, String o2) {
        if (o1 != null && o2 != null) {
            if (!(o1.equals(o2))) { return false; }
        } else if (o1 != null || o2 != null) { return false; }
        return true;
    }
    
    /**
	 * 去掉多余的零，template:"0x.0x"
	 * */
	public static String stripTrailingZeros(String s)
	{
		// Only strings with a '.' after the first char are touched, so "100" keeps its zeros and
		// ".50" stays as is.
		if(s.indexOf(".")>0){
			// Trailing zeros go first, then a dangling '.', e.g. "1.500" gives "1.5" and "2.00"
			// gives "2".
			return s.replaceAll("0+?$", "") .replaceAll("[.]$", "");
		}
		else {
			return s;
		}
	}
	  /**
	     * 格式化电话号码，12345678999 替换为 123-4567-8999
		 * 非电话号码，则进行截断
		 * @param str 被替换字符串
		 * @param lengthInNetbook 长度
		 * 
		 * @return 格式化后的字符串Sting类型
		 */
		public static String formatPhoneOrTruncate(String str,int lengthInNetbook) {
			String result = str;
			if (str == null || "".equals(str)) {
				return "";
			}
			// Any 11-char string is split 3-4-4, digits or not. Other lengths longer than
			// lengthInNetbook are cut to that many chars plus "...".
			if (str.length() == 11) {
				result = new StringBuffer().append(str.substring(0, 3)).append("-").append(str.substring(3, 7))
						.append("-").append(str.substring(7, 11)).toString();
			} else {
				if (str.length() > lengthInNetbook) {
					result = new StringBuffer().append(str.substring(0, lengthInNetbook)).append("...").toString();
				}
			}
			return result;
		}
		/**
		 * 根据字节长度截取字符串
		 * @param str 需要截取的字符串
		 * @param limit 长度
		 * 
		 * @return 截取后的字符串
		 */
		public static String truncateToBytes(String str,int limit) {
			String result = str;
			if (str == null) {
				return "";
			}
			// Any exception here leaves result as the untruncated input.
			try {
				// limit counts GB2312 bytes, where a Chinese char takes two bytes and an ASCII
				// char one, so limit 4 fits two Chinese chars.
				byte[] bytes = str.getBytes("gb2312");
				if (bytes.length > limit) {
					int len = limit;
					int high = 0;
					for (int i = 0; i < limit; i++) {
						if (bytes[i] < 0) {
							high++;
						}
					}
					// An odd count of high bytes means the cut falls inside a two-byte char.
					if (high % 2 != 0) {
						len--;
					}
					byte[] tmp = new byte[len];
					for (int i = 0; i < tmp.length; i++) {
						tmp[i] = bytes[i];
					}
					result = new StringBuffer().append(new String(tmp, "gb2312")).append("...").toString();
				}
			} catch (Exception ex) {
			}
			return result;
		}
		/**
		 * 根据长度截取字符串或将该电话号码变成为4位数字分开
		 * @param str 需要处理的字符串
		 * @param lengthInNetbook 手机端长度 
		 * 
		 * @return 处理后的字符串
		 */
		public static String truncateOrGroupByFour(String str,int lengthInNetbook){
			// str must not be null. Past lengthInNetbook it is cut with "...". Otherwise 7 or more
			// chars are grouped in fours from the left, e.g. "12345678901" gives "1234-5678-901"
			// and "12345678" gives "1234-5678". Shorter strings are unchanged.
			if(str.length()>lengthInNetbook) {
				str=new StringBuffer().append(str.substring(0, lengthInNetbook)).append("...").toString();
			}else{
				if(str.length()>=7){
					StringBuffer sb=new StringBuffer();
					while(str.length()-4>0){
						sb.append(str.substring(0, 4));
						sb.append("-");
						str=str.substring(4, str.length());
						// The tail of 4 or fewer chars is appended once, which also ends the loop.
						if(str.length()<=4){
							sb.append(str);
						}
					}
					str=sb.toString();
				}
			}
			return str;
		}
		
		public static String formatNumberOrTruncate(String str,int lengthInNetbook,Context context){
			int dian=str.indexOf(".");
			// Only the integer part is measured, so "1234.56" counts as 4. When it exceeds
			// lengthInNetbook, the whole string is cut to that many chars plus "...".
			int length=dian==-1?str.length():dian;
			if(length>lengthInNetbook) {
				str=new StringBuffer().append(str.substring(0, lengthInNetbook)).append("...").toString();
			}else{
				if(str.contains(","))
				{
					return str;
				}
				else
				{
                    // Text without a comma must parse as a double, or NumberFormatException is
                    // thrown.
                    return ToastUtil.formatDouble(Double.parseDouble(str));
				}
			}
			return str;
		}
    /**
     * Parse the {@code String} argument as a {@code double} .
     * @param value String containing the {@code double}
     *              representation to be parsed
     * @param defaultValue 解析错误 或为空 返回的默认值
     * @return the {@code double} represented by the string
     *         argument.
     */
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        double rtDouble = defaultValue;
        try {
            // Null or empty gives defaultValue. Text that Double rejects also gives it, after the
            // stack trace is printed.
            if (value != null && value.length() > 0) {
                rtDouble = Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    	return rtDouble;
    }

    /**
     * Format number to fixed length string with zero pad('0') before the number;
     * the decimal point is dropped when the input is a Double or String.
     * Behavior of format("\%0*d", width, number) is strange for negative int/Double
     * number, use this method instead;
     * @param width The fixed length required
     * @param number The number (Integer/Double or other String); Note that width shall equal
     *               to or greater than the length of number
     * @return A string of fixed width with zero pad
     */
    public static String padNumber(int width, Object number) {
        String format = "%0" + width + "d";
        // The sign stays outside the padding, so padNumber(4, -7) gives "-0007", one char wider
        // than width.
        if (number instanceof Integer) {
            Integer numberInt = (Integer)number;
            String result = String.format(format, Math.abs(numberInt));
            if (numberInt < 0) {
                return "-" + result;
            } else {
                return result;
            }
        } else if (number instanceof Double) {
            Double numberDouble = (Double)number;
            String result = String.format(
                    format,
                    Long.valueOf(BigDecimal.valueOf(Math.abs(numberDouble)).toPlainString().replace(".","")));
            if (numberDouble >= 0) {
                return result;
            } else {
                return "-" + result;
            }
        } else if (number instanceof String) {
            // Strings lose their dot and get leading zeros with no sign handling, e.g. (5, "1.23")
            // gives "00123". Those already at width or longer come back unpadded.
            String numberStr = String.valueOf(number).replace(".", "");
            int length = numberStr.length();
            if (length < width) {
                StringBuilder padStr = new StringBuilder();
                for (int i = 0; i < width - length; i++) {
                    padStr.append("0");
                }
                numberStr = padStr.append(numberStr).toString();
                return numberStr;
            } else {
                return numberStr;
            }
        }
        // Other types return their String.valueOf text, unpadded.
        return String.valueOf(number);
    }
    
    public static SpannableString highlightSpan(String content, String highlight, int highlightTextSize, int colorId) {
        // Only the first occurrence is styled.
        int indexa = content.indexOf(highlight);
        SpannableString spa = new SpannableString(content);
        if (indexa < 0) {
            return spa;
        }
        // colorId goes straight to ForegroundColorSpan, which takes an ARGB color value, not a
        // resource id.
        spa.setSpan(new ForegroundColorSpan(
                colorId), indexa, indexa
                + highlight.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes highlightTextSize a dip size.
        spa.setSpan(new AbsoluteSizeSpan(
                highlightTextSize, true), indexa, indexa
                + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }


    /**
     * BigDecimal convert
     * @param val string value to be convert to plain string
     */
    public static String plainString(String val) {
        // Drops exponent notation, e.g. "1E+3" gives "1000". Text BigDecimal cannot parse throws
        // NumberFormatException.
        return new BigDecimal(val).toPlainString();
    }

    /**
     * BigDecimal convert
     * @param val double value to be convert to its plain string
     */
    public static String doubleToPlainString(Double val) {
        // BigDecimal(double) keeps the exact binary value, so 0.1 gives
        // 0.1000000000000000055511151231257827021181583404541015625.
        return new BigDecimal(val.doubleValue()).toPlainString();
    }

    public static boolean containsMultibyteChars(String value) {
        // Uses the default charset, UTF-8 on Android, so any char above U+007F makes the byte
        // count exceed the char count.
        return (value.length() != value.getBytes().length);
    }

    /**
     * Parse the {@code String} argument as a {@code boolean}.
     * <p>
     * This method is backward compatible does not throw NumberFormatException.
     *
     * @param value a {@code String} containing the {@code boolean} representation to be parsed
     * @return the boolean represented by the string argument
     */
    public static boolean parseBooleanSafe(String value) {
        boolean booleanRet = false;

        try {
            if (value != null && value.length()>0) {
                // Only "true" in any letter case gives true; everything else, null included, gives
                // false.
                booleanRet = Boolean.parseBoolean(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return booleanRet;
    }

    public static boolean containsSqlInjection(final String input) {
        // Any quote or parenthesis matches. The keywords match only in lowercase with a space on
        // both sides, so " or " matches and " OR " does not.
        Matcher m = Pattern.compile("['\"()]|( select | or | and )").matcher(input);
        return m.find();
    }

    public static String stripQuotes(final String value) {
        int len = value.length();
        // Needs at least 2 chars, so a lone '"' is kept and "\"\"" becomes "".
        if (len > 1 && value.charAt(0) == '"' && value.charAt(len - 1) == '"') {
            return value.substring(1, len - 1);
        }
        return value;
    }

    /**
     * 检查字符串是不是null
     * @param str 被检查的字符串
     */
    public static boolean isNull(String str) {
        // Only the "null" test trims, so "  " is not treated as null but " null " is.
        return (str == null || "null".equals(str.trim()) || "".equals(str));
    }

    public static String join(CharSequence delimiter, CharSequence... elements) {
        ObjectUtils.requireNonNull(delimiter);
        ObjectUtils.requireNonNull(elements);
        StringJoiner joiner = new StringJoiner(delimiter);
        for (CharSequence cs: elements) {
            joiner.add(cs);
        }
        return joiner.toString();
    }

    public static String joinInts(@NonNull int[] values, String regex) {
        StringBuilder builder = new StringBuilder();
        for (int value:values) {
            // After the first value the builder is never empty or "null", so regex is appended as
            // plain text between values only.
            if (!isNull(builder.toString())){
                builder.append(regex);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    public static String joinLongs(@NonNull long[] values, String regex) {
        StringBuilder builder = new StringBuilder();
        for (long value:values) {
            if (!isNull(builder.toString())){
                builder.append(regex);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    public static double parseDouble(String arg) {
        return parseDoubleOrDefault(arg,0d);
    }

    /**
     * Null, empty, or text Integer rejects, such as "12.5" or an out-of-range value, gives 0.
     */
    public static int parseInt(String arg) {
        int rtInt = 0;
        try {
            if (arg!=null && !"".equals(arg)){
                rtInt = Integer.parseInt(arg);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rtInt;
    }

    /**
     * Null, empty or unparseable text gives 0.
     */
    public static long parseLong(String arg) {
        long rtLong = 0;
        try {
            if (arg!=null && !"".equals(arg)){
                rtLong = Long.parseLong(arg);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rtLong;
    }

    public static String joinNumbers(CharSequence delimiter, Number... elements) {
        ObjectUtils.requireNonNull(delimiter);
        ObjectUtils.requireNonNull(elements);
        StringJoiner joiner = new StringJoiner(delimiter);
        for (Number cs: elements) {
            // A null element throws NullPointerException.
            joiner.add(cs.toString());
        }
        return joiner.toString();
    }


    public static String joinCollection(CharSequence delimiter, Collection elements) {
        ObjectUtils.requireNonNull(delimiter);
        ObjectUtils.requireNonNull(elements);
        StringJoiner joiner = new StringJoiner(delimiter);
        for (Object cs: elements) {
            joiner.add(cs.toString());
        }
        return joiner.toString();
    }

    /**
     * 获得所有的index
     *
     * @param index           开始
     * @param needle
     * @param haystack
     * @param result
     * @return
     */
    public static ArrayList indexesOf(int index,
                                       String needle, String haystack,
                                       ArrayList result) {
        // Each call resumes one char past the last match, so overlapping matches are found, e.g.
        // "aa" in "aaaa" gives 0, 1, 2. Recursion goes one level deeper per match.
        index = haystack.indexOf(needle, index);
        //找到且不是最后一次出现的位置
        if (index != -1 && index != haystack.lastIndexOf(needle)) {
            result.add(index);
            index++;
            //迭代调用自己
            indexesOf(index, needle, haystack, result);
        } else {
            //如果是最后一次出现的位置
            if (index == haystack.lastIndexOf(needle)) {
                // When needle is absent, indexOf and lastIndexOf are both -1, so -1 is added.
                result.add(index);
            }
        }
        return result;
    }
    public static int countChar(String value, char c)
    {
        char[] charArray = value.toCharArray();
        int result=0;
        for(int i=0;i<value.length();i++)
        {
            if(charArray[i]==c)
            {
                result++;
            }
        }
        return result;
    }
}
