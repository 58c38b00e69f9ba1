/*
 * Groups UI helpers for the app: toasts, cached screen dimensions, unit conversions, resource
 * lookups and a numeric input filter for EditText. Toast methods drop empty messages and hand the
 * rest to CustomToast on the UI thread, swallowing any error it throws. The screen size is
 * computed once from display metrics and reused after that. The input filter rebuilds the text an
 * edit would produce and rejects the edit if that text breaks the character, decimal-place or
 * maximum-value limits.
 */
package com.sankuai.erp.base.platform.util;

import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.sankuai.erp.base.platform.R;
import com.sankuai.erp.base.platform.widget.CustomToast;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * UI的相关辅助类
 */
public final class UiUtils {

    public static int sFirstInt = 0;
    public static int sSecondInt = 0;

    public UiUtils() {
    }

    public static void showFormattedToast(int resId, Object... formatArgs) {
        showToast(AppUtils.getString2(resId, formatArgs));
    }

    /**
     * 屏幕尺寸的信息
     */
    public static class ScreenSize {
        /**
         * 长边
         */
        public int longSide;

        /**
         * 短边
         */
        public int shortSide;
    }

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile ScreenSize screenSize;

    public static ScreenSize getScreenSize() {
        // Several threads may build an instance at once; only the first one stored under the lock
        // is kept and returned.
        if (screenSize == null) {
            ScreenSize tmpScreenSize = new ScreenSize();
            DisplayMetrics dm = AppUtils.getResources2().getDisplayMetrics();
            // Orders the sides by length, so the result does not depend on the current rotation.
            if (dm.widthPixels > dm.heightPixels) {
                tmpScreenSize.shortSide = dm.heightPixels;
                tmpScreenSize.longSide = dm.widthPixels;
            } else {
                tmpScreenSize.shortSide = dm.widthPixels;
                tmpScreenSize.longSide = dm.heightPixels;
            }

            synchronized (UiUtils.class) {
                if (screenSize == null) {
                    screenSize = tmpScreenSize;
                }
            }
        }
        return screenSize;
    }

    /**
     * 显示Toast
     *
     * @param msg Toast的消息
     */
    public static void showToast(final CharSequence msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the UI thread lets callers on background threads show toasts.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustomToast.makeText(msg, AppUtils.getApplication());
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param msg Toast的消息
     */
    public static void showToastLong(final CharSequence msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustomToast.makeText(msg, AppUtils.getApplication());
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }


    public static void showFormattedToastRes(int res, Object... formatArgs) {
        // Formats through the Application context and shows the result through showToastLong,
        // which also ignores an empty result.
        UiUtils.showToastLong(AppUtils.getApplication().getString(res, formatArgs));
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = AppUtils.getResources2().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, in which case the height stays 0.
        if (resourceId > 0) {
            result = AppUtils.getResources2().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * dp转换成px
     * <p>
     *
     * @param dpValue 带计算的dp值
     * @return 转换后的px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转换为px
     * <p>
     *
     * @param sp 待转换的sp值
     * @return 转换为px结果
     */
    public static int spToPx(float sp) {
        final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 返回dimen的偏移量
     */
    public static int getDimenPixelOffset(int id) {
        return AppUtils.getApplication().getResources().getDimensionPixelOffset(id);
    }

    /**
     * 获取颜色值
     */
    public static int getColorById(int id) {
        return AppUtils.getApplication().getResources().getColor(id);
    }

    /**
     * 限制EditText的输入
     *
     * @param editText   需要过滤的EditText
     * @param decimal    小数位数
     * @param maxVal     最大值
     * @param tipMessage 最大值，或者小数点超过限制的时候需要提示信息
     */
    public static void limitDecimalInput(EditText editText, int decimal, double maxVal, String tipMessage) {
        InputFilter[] inputFilters = editText.getFilters();
        // The new filter is added after any existing filters, so those filters are kept.
        if (inputFilters == null) {
            inputFilters = new InputFilter[1];
        } else {
            inputFilters = Arrays.copyOf(inputFilters, inputFilters.length + 1);
        }
        inputFilters[inputFilters.length - 1] = new InputFilter() {
            //只允许输入数字和小数点
            public Pattern pattern = Pattern.compile("([0-9]|\\.)*");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null accepts the edit; returning dest's replaced range keeps the old
                // text, which rejects the edit.
                CharSequence newSource = source.subSequence(start, end);
                String content = dest.toString();
                // 如果非浮点数，忽略
                if (!TextUtils.isEmpty(newSource) && !pattern.matcher(newSource).matches()) {
                    showToast(AppUtils.getString2(R.string.platform_input_invalid));
                    return content.substring(dstart, dend);
                }
                // Checks the whole text the edit would produce, not only the typed characters, so
                // paste and mid-text inserts are covered.
                String finalContent = content.substring(0, dstart) + newSource + content.substring(dend,
                        content.length());
                //过滤小数点后超过指点位数的值
                int decimalDot = finalContent.indexOf(".");
                // With decimal 2, "12.345" has its dot at index 2 and 6 - 2 - 1 = 3 digits after
                // it, so the edit is rejected.
                if (decimalDot != -1 && (finalContent.length() - decimalDot - 1) > decimal) {
                    showToast(tipMessage);
                    return content.substring(dstart, dend);
                }
                // Text that does not parse, such as an empty string, counts as 0 and passes the
                // maximum check.
                if (NumberUtils.parseDoubleOrDefault(finalContent, 0) > maxVal) {
                    showToast(tipMessage);
                    return content.substring(dstart, dend);
                }

                return null;
            }
        };
        editText.setFilters(inputFilters);
    }

    /**
     * 获取TextView的内容
     */
    public static String getTextString(EditText editText){
        // Never returns null: a null or empty Editable yields an empty string.
        Editable e = editText.getText();
        if (e!=null){
            String s = e.toString();
            if(!TextUtils.isEmpty(s)){
                return s;
            }
        }
        return "";
    }

}
