package com.ixsalia.pos;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.toast.NumberFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化的公用方法
 */
public class NumberFormatUtil {
    /**
     * 将{@code String decimalString}格式化为数字，并且精确到小数点后{@code digits}位
     * 规则：
     * <ul>
     *     <li>将{@code decimalString}转成double；</li>
     *     <li>调用{@link #formatDouble}格式化</li>
     * </ul>
     *
     * */
    public static String formatDecimalString(String decimalString, int digits) {
        if (TextUtils.isEmpty(decimalString)) {//如果传入的String为空（null或""），则返回“0.0”
            return "0.0";
        } else {
            // Non-numeric text throws NumberFormatException from parseDouble; it is not caught
            // here.
            return formatDouble(Double.parseDouble(decimalString), digits);
        }
    }

    /**
     * 将{@link double decimal}格式化为数字，并且精确到小数点后{@code digits}位
     * 规则：
     * <ul>
     * <li>新建{@code DecimalFormat decimalFormat} {@code decimalFormat.setRoundingMode(RoundingMode.HALF_UP);  }</li>
     * <li>使用{@code decimalFormat.setMaximumFractionDigits(digits)}与{@code decimalFormat.setMinimumFractionDigits(digits)}统一小数点后的位数；</li>
     * <li>调用{@code decimalFormat.setMinimumIntegerDigits(1)}，避免整数部分位数为0；</li>
     * <li>设置{@code decimalFormat.setRoundingMode(RoundingMode.HALF_UP)}，保证格式化时为四舍五入；</li>
     * <li>调用{@link NumberFormatUtils#normalize}处理格式化结果；</li>
     * <li>返回格式化之后完成处理的结果。</li>
     * </ul>
     *
     * */
    public static String formatDouble(double decimal, int digits) {
        // Pattern "0" has no grouping, so 1234.5 at two digits gives "1234.50" where the locale
        // uses '.' as separator.
        final DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setMaximumFractionDigits(digits);
        decimalFormat.setMinimumFractionDigits(digits);

        decimalFormat.setMinimumIntegerDigits(1);
        // Ties round away from zero: 0.5 at zero digits gives "1", -0.5 gives "-1".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        return NumberFormatUtils.normalize(decimalFormat.format(decimal));
    }

    /** 使用默认精确位数{@link RootApplication#dbVersion}格式化{@code decimal} */
    public static String formatDefault(double decimal) {
        // dbVersion is read on every call, so changing it affects all later formatting.
        return formatDouble(decimal, RootApplication.dbVersion);
    }

    /** 使用默认精确位数{@link RootApplication#dbVersion}格式化{@code decimalString} */
    public static String formatDefaultString(String decimalString) {
        return formatDecimalString(decimalString, RootApplication.dbVersion);
    }

    /**
     * 判断两个double是否相等，
     * 并且精确到小数点后{@code decimalPlace}位
     * 规则：
     * <ul>
     * <li>将参数{@code double a}、{@code double b}转成{@code BigDecimal}；</li>
     * <li>各自舍入到小数点后{@code decimalPlace}位；</li>
     * <li>调用{@link BigDecimal#compareTo(BigDecimal)}，判断是否为相等；</li>
     * <li>返回比较结果。</li>
     * </ul>
     *
     * */
    public static boolean isEqualAtScale(double a, double b, int decimalPlace) {

        // new BigDecimal(double) keeps the exact binary value and ties are judged on it: 0.125 and
        // 0.13 are equal at 2 places.
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        return 0 == bigDecimalA.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
                .compareTo(bigDecimalB.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP));
    }
}
