/*
 * Converts money between long cents, double yuan and text, and formats cents for display.
 * formatCents places the decimal point exactly, renders the amount with formatDecimal and can
 * strip trailing zeros; centsToYuan and formatMoney build on it. Parsing turns text into a double
 * and then into cents by one of two rounding helpers: yuanToCents moves halves away from zero, and
 * roundToCents uses Math.round. Each method first asks PatchProxy whether to dispatch through the
 * shared quickRedirect field, and if so returns that result instead of running its own body.
 */
package com.sankuai.erp.base.platform.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 货币转换
 */
public final class MoneyUtils {
    /**
     * Redirect target shared by the PatchProxy check at the top of every method in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static String formatCents(long cents, boolean trim) {
        // When PatchProxy reports support, the dispatched result is returned and nothing below
        // runs; the boolean travels boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{cents, new Byte(trim ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "12af5a110533c5dbe8b1b1d22fa58990", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cents, new Byte(trim ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "12af5a110533c5dbe8b1b1d22fa58990", new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        }
        // BigDecimal.valueOf(cents, 2) places the point exactly, so 1250 becomes 12.50 and prints
        // as "12.50"; with trim it becomes "12.5", and 100 cents becomes "1".
        if (trim) {
            return stripTrailingZeros(formatDecimal(BigDecimal.valueOf(cents, 2).doubleValue(), 2));
        }
        return formatDecimal(BigDecimal.valueOf(cents, 2).doubleValue(), 2);
    }

    public static long yuanToCents(double yuan) {
        if (PatchProxy.isSupport(new Object[]{new Double(yuan)}, null, quickRedirect, true, "12f50b03ffd6c67fc0f54e445d5f9067", 4611686018427387904L, new Class[]{Double.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Double(yuan)}, null, quickRedirect, true, "12f50b03ffd6c67fc0f54e445d5f9067", new Class[]{Double.TYPE}, Long.TYPE)).longValue();
        }
        // Only the sign is taken from the BigDecimal; the cents themselves come from double
        // arithmetic below.
        BigDecimal b1 = BigDecimal.valueOf(yuan);
        BigDecimal b2 = BigDecimal.valueOf(0L);
        if (b1.compareTo(b2) == 0) {
            return (long) 0;
        } else if (b1.compareTo(b2) > 0) {
            // The cast truncates toward zero, so adding 0.5 first rounds positive halves up: 0.125
            // gives 12.5 + 0.5 = 13.0, so 13, and 1.234 gives 123.9, so 123.
            return (long) (yuan * 100 + 0.5);
        } else {
            // Subtracting 0.5 before the truncating cast mirrors the positive branch, so negative
            // halves move away from zero.
            return (long) (yuan * 100 - 0.5);
        }
    }

    public static double centsToYuan(long cents) {
        if (PatchProxy.isSupport(new Object[]{new Long(cents)}, null, quickRedirect, true, "ddd4c3cfae4c8e9da8defe9b0e379ef8", 4611686018427387904L, new Class[]{Long.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Long(cents)}, null, quickRedirect, true, "ddd4c3cfae4c8e9da8defe9b0e379ef8", new Class[]{Long.TYPE}, Double.TYPE)).doubleValue();
        }
        try {
            // The value is parsed back from the two-decimal text of formatCents; if that text does
            // not parse, for instance when the default locale writes a comma as decimal separator,
            // plain division by 100.0 is used instead.
            return Double.valueOf(formatCents(cents, false));
        } catch (NumberFormatException e) {
            return cents / 100.0;
        }
    }

    public static long parseCents(String money) {
        if (PatchProxy.isSupport(new Object[]{money}, null, quickRedirect, true, "665deca1535a19d1f266a2eac70fb57c", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{money}, null, quickRedirect, true, "665deca1535a19d1f266a2eac70fb57c", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        if (TextUtils.isEmpty(money)) {
            return 0L;
        }

        double dmoney = NumberUtils.parseDoubleOrDefault(money, 0.0);
        // roundToCents rounds half up, so negative halves round toward positive: "-0.125" gives -12,
        // whereas parseYuanToCents gives -13.
        long result = roundToCents(dmoney);
        return result;
    }

    /**
     * Same text-to-cents path as parseCents but without the empty-text check, and rounding through
     * yuanToCents.
     */
    public static long parseYuanToCents(String money) {
        if (PatchProxy.isSupport(new Object[]{money}, null, quickRedirect, true, "cd39e8461cbc7532914930f4bcfa3373", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{money}, null, quickRedirect, true, "cd39e8461cbc7532914930f4bcfa3373", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        double dmoney = NumberUtils.parseDoubleOrDefault(money, 0.0);
        return yuanToCents(dmoney);
    }

    public static String stripTrailingZeros(String num) {
        if (PatchProxy.isSupport(new Object[]{num}, null, quickRedirect, true, "e91751c740e463381b9d986051ad79d1", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{num}, null, quickRedirect, true, "e91751c740e463381b9d986051ad79d1", new Class[]{String.class}, String.class);
        }

        if (TextUtils.isEmpty(num)) {
            return num;
        }

        // Zeros are stripped only when a dot appears after the first character, so "100" keeps its
        // zeros and ".50" is left as it is.
        if (num.indexOf(".") > 0) {
            // The reluctant quantifier is still anchored at the end, so every trailing zero goes:
            // "12.500" becomes "12.5" and "3.00" becomes "3.", whose dot the next line drops.
            num = num.replaceAll("0+?$", "");
            num = num.replaceAll("[.]$", "");
        }
        return num;
    }

    public static String formatDecimal(double number, int decimal) {
        if (PatchProxy.isSupport(new Object[]{new Double(number), new Integer(decimal)}, null, quickRedirect, true, "e1167d5eaba75a283c6d02d7b2e37063", 4611686018427387904L, new Class[]{Double.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(number), new Integer(decimal)}, null, quickRedirect, true, "e1167d5eaba75a283c6d02d7b2e37063", new Class[]{Double.TYPE, Integer.TYPE}, String.class);
        }
        // Negative scales are treated as zero.
        if (decimal < 0) {
            decimal = 0;
        }

        if (decimal == 0) {
            // With no decimals DecimalFormat keeps its default HALF_EVEN rounding, so 2.5 gives
            // "2" and 3.5 gives "4", unlike the truncating branch below.
            return new DecimalFormat("0").format(number);
        } else {
            // Builds a pattern with one 0 per decimal place, such as "0.00" for 2, so that many
            // digits are always printed.
            StringBuilder dform = new StringBuilder("0.");
            for (int i = 0; i < decimal; ++i) {
                dform.append("0");
            }
            DecimalFormat df = new DecimalFormat(dform.toString());
            // FLOOR truncates toward negative infinity rather than rounding: 2.567 at two places
            // gives "2.56" and -2.561 gives "-2.57".
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(number);
        }
    }

    public static String formatDecimalString(String value, int scale) {
        if (PatchProxy.isSupport(new Object[]{value, new Integer(scale)}, null, quickRedirect, true, "88b0d08f8222cdb0a99e80162c0a175a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value, new Integer(scale)}, null, quickRedirect, true, "88b0d08f8222cdb0a99e80162c0a175a", new Class[]{String.class, Integer.TYPE}, String.class);
        }
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Text that does not parse as a double, such as "abc", comes back unchanged instead of
        // raising; "3.14159" at scale 2 gives "3.14".
        try {
            double v = Double.parseDouble(value);
            return formatDecimal(v, scale);
        } catch (Exception e) {
            return value;
        }
    }

    public static String formatMoney(long cents, boolean all) {
        if (PatchProxy.isSupport(new Object[]{cents, new Byte(all ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "6c127a075fc4eb120ff25498a533f6a8", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cents, new Byte(all ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "6c127a075fc4eb120ff25498a533f6a8", new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        }
        String unit = AppUtils.getString2(R.string.platform_money_symbol, new Object[0]);
        // The sign is moved in front of the symbol, so -1250 with all set gives "-", the symbol,
        // then "12.5".
        if (cents < 0) {
            cents = -1 * cents;
            unit = "-" + unit;
        }
        // all is passed as the trim flag of formatCents, so true drops trailing zeros.
        return unit + formatCents(cents, all);
    }

    /**
     * Math.round rounds the scaled value half up: 0.125 gives 12.5, so 13 cents.
     */
    public static long roundToCents(double yuan) {
        if (PatchProxy.isSupport(new Object[]{new Double(yuan)}, null, quickRedirect, true, "c9157031d643c98ae24d815f8a2d0300", 4611686018427387904L, new Class[]{Double.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Double(yuan)}, null, quickRedirect, true, "c9157031d643c98ae24d815f8a2d0300", new Class[]{Double.TYPE}, Long.TYPE)).longValue();
        }
        // Rounds half up regardless of sign. The effect on negatives is shown in parseCents.
        return Math.round(yuan * 100);
    }
}
