/*
 * Provides forgiving number conversions and small arithmetic helpers that keep no state. Each
 * parser returns the caller's default for null, empty or unparsable text instead of throwing. The
 * string formatters, roundDouble and addDouble go through BigDecimal built from the decimal text
 * of a value, so their results follow decimal rather than binary arithmetic. maskPhoneNumber hides
 * the middle digits of an 11-character number, and the equality helpers compare exactly, with no
 * tolerance.
 */
package com.sankuai.erp.base.platform.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public final class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long parseLongOrDefault(String string, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{string, new Long(defaultValue)}, null, changeQuickRedirect, true, "ed23eb3e989eb55c7a3edf37321c9250", 4611686018427387904L, new Class[]{String.class, long.class}, long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{string, new Long(defaultValue)}, null, changeQuickRedirect, true, "ed23eb3e989eb55c7a3edf37321c9250", new Class[]{String.class, long.class}, long.class);
        }
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }
        try {
            // Long.parseLong does not trim. " 5" and "9223372036854775808", which overflows a
            // long, both throw NumberFormatException and yield the default.
            return Long.parseLong(string);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String string, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{string, new Integer(defaultValue)}, null, changeQuickRedirect, true, "8c161af48387efb23f65b6ec3c4ae7e3", 4611686018427387904L, new Class[]{String.class, int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{string, new Integer(defaultValue)}, null, changeQuickRedirect, true, "8c161af48387efb23f65b6ec3c4ae7e3", new Class[]{String.class, int.class}, int.class);
        }
        // This is the same null-or-empty test as TextUtils.isEmpty, written by hand.
        if (null == string || string.length() == 0) {
            return defaultValue;
        }
        try {
            // A decimal such as "3.5" is not an int literal, so it returns the default.
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrDefault(String string, double defaultValue) {
        if (PatchProxy.isSupport(new Object[]{string, new Double(defaultValue)}, null, changeQuickRedirect, true, "0963c1c1725ea11e4b49b823643e8890", 4611686018427387904L, new Class[]{String.class, double.class}, double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{string, new Double(defaultValue)}, null, changeQuickRedirect, true, "0963c1c1725ea11e4b49b823643e8890", new Class[]{String.class, double.class}, double.class);
        }
        // The null check matters here, because Double.parseDouble(null) throws
        // NullPointerException rather than the NumberFormatException caught below.
        if (null == string || string.length() == 0) {
            return defaultValue;
        }
        try {
            // Unlike the integer parsers, Double.parseDouble trims surrounding whitespace and
            // accepts forms such as "1e3" and "NaN".
            return Double.parseDouble(string);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloatOrDefault(String string, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{string, new Float(defaultValue)}, null, changeQuickRedirect, true, "08061a22a576ef284bd4e1c282f1d2c6", 4611686018427387904L, new Class[]{String.class, float.class}, float.class)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{string, new Float(defaultValue)}, null, changeQuickRedirect, true, "08061a22a576ef284bd4e1c282f1d2c6", new Class[]{String.class, float.class}, float.class);
        }
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }
        try {
            // Float.parseFloat rounds to float precision, so "0.1" yields the nearest float, not
            // the double 0.1.
            return Float.parseFloat(string);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 格式化浮点型
     */
    public static String formatDoubleString(Double value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "fbe5f6216e0b14e2792e4dd0ef722298", 4611686018427387904L, new Class[]{Double.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "fbe5f6216e0b14e2792e4dd0ef722298", new Class[]{Double.class}, String.class);
        }
        // Going through the double's string and then toPlainString removes exponent notation.
        // 1.0E10 becomes "10000000000", while 1.0 stays "1.0".
        return null == value ? "" : new BigDecimal(String.valueOf(value)).toPlainString();
    }

    /**
     * 格式化浮点型
     */
    public static String toPlainString2(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "bb7da138f4e571e2a819d7e52ba3b4fb", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "bb7da138f4e571e2a819d7e52ba3b4fb", new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // "1E+3" becomes "1000". Text that is not a number is not caught here, so BigDecimal's
        // NumberFormatException reaches the caller.
        return new BigDecimal(value).toPlainString();
    }


    /**
     * 验证是否为数字
     */
    public static boolean isNumeric(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, null, changeQuickRedirect, true, "1ceba5f27582168f81ee07ba39571e28", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{input}, null, changeQuickRedirect, true, "1ceba5f27582168f81ee07ba39571e28", new Class[]{String.class}, boolean.class);
        }
        if (TextUtils.isEmpty(input)) {
            // An empty or null input counts as numeric.
            return true;
        }
        // Matches an optional sign followed by any mix of dots and digits. "-1.5" and "1.2.3"
        // match, and so does a lone "+", but "12a" does not.
        Pattern pattern = Pattern.compile("^[-+]?[.\\d]*$");
        return pattern.matcher(input).matches();
    }

    public static String maskPhoneNumber(String original) {
        if (PatchProxy.isSupport(new Object[]{original}, null, changeQuickRedirect, true, "705ba881aa63c931d688afeb293faef9", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{original}, null, changeQuickRedirect, true, "705ba881aa63c931d688afeb293faef9", new Class[]{String.class}, String.class);
        }
        // Only strings that are exactly 11 characters after trimming are masked. Any other input
        // comes back unchanged, untrimmed.
        if (TextUtils.isEmpty(original) || TextUtils.getTrimmedLength(original) != 11) {
            return original;
        }
        original = original.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            // Positions 3 to 6 are replaced, so "13812345678" becomes "138****5678".
            if (i >= 3 && i <= 6) {
                sb.append("*");
            } else {
                sb.append(original.charAt(i));
            }
        }
        return sb.toString();
    }

    public static double roundDouble(double d, int scale) {
        if (PatchProxy.isSupport(new Object[]{new Double(d), new Integer(scale)}, null, changeQuickRedirect, true, "5357d4ce60e913be2c1f48320b45afeb", 4611686018427387904L, new Class[]{double.class, int.class}, double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Double(d), new Integer(scale)}, null, changeQuickRedirect, true, "5357d4ce60e913be2c1f48320b45afeb", new Class[]{double.class, int.class}, double.class);
        }
        // valueOf uses the double's shortest decimal text, so ties are judged on that text.
        // roundDouble(2.345, 2) gives 2.34 and roundDouble(2.355, 2) gives 2.36. A negative scale
        // rounds to tens and above, so 125 with scale -1 gives 120.0.
        return BigDecimal.valueOf(d).setScale(scale, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    /**
     * double 比较
     */
    public static boolean isEqualDouble(double d1, double d2) {
        if (PatchProxy.isSupport(new Object[]{new Double(d1), new Double(d2)}, null, changeQuickRedirect, true, "a84152166e166dcaac1a62fa85fd166e", 4611686018427387904L, new Class[]{double.class, double.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Double(d1), new Double(d2)}, null, changeQuickRedirect, true, "a84152166e166dcaac1a62fa85fd166e", new Class[]{double.class, double.class}, boolean.class);
        }
        try {
            // Double.equals compares bit patterns. NaN equals NaN, 0.0 does not equal -0.0, and
            // 0.1+0.2 does not equal 0.3.
            return Double.valueOf(d1).equals(d2);
        } catch (Exception ex) {
            Logger.logError("NumberUtils", ex);
        }
        return false;
    }

    /**
     * float 比较
     */
    public static boolean isEqualFloat(float f1, float f2) {
        if (PatchProxy.isSupport(new Object[]{new Float(f1), new Float(f2)}, null, changeQuickRedirect, true, "b502b29db3fff5334312b8298cfc5f34", 4611686018427387904L, new Class[]{float.class, float.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f1), new Float(f2)}, null, changeQuickRedirect, true, "b502b29db3fff5334312b8298cfc5f34", new Class[]{float.class, float.class}, boolean.class);
        }
        try {
            // The float version has the same bitwise rules: NaN equals itself, and 0.0f differs
            // from -0.0f.
            return Float.valueOf(f1).equals(f2);
        } catch (Exception ex) {
            Logger.logError("NumberUtils", ex);
        }
        return false;
    }

    /**
     * double add
     */
    public static double addDouble(double d1, double d2) {
        if (PatchProxy.isSupport(new Object[]{new Double(d1), new Double(d2)}, null, changeQuickRedirect, true, "94d1112339e7ca1f691e59a59536055d", 4611686018427387904L, new Class[]{double.class, double.class}, double.class)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Double(d1), new Double(d2)}, null, changeQuickRedirect, true, "94d1112339e7ca1f691e59a59536055d", new Class[]{double.class, double.class}, double.class);
        }
        try {
            // Decimal addition makes 0.1 + 0.2 give 0.3, where plain double addition gives
            // 0.30000000000000004.
            return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).doubleValue();
        } catch (Exception ex) {
            Logger.logError("NumberUtils", "double add failed: " + d1 + " + " + d2, ex);
        }
        // BigDecimal.valueOf throws NumberFormatException for NaN or infinity. Those inputs are
        // logged and then added as ordinary doubles.
        return d1 + d2;
    }
}
