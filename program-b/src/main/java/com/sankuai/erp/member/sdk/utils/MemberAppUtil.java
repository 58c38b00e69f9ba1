/*
 * Static Android helpers for the member SDK. They post work to the main looper, convert dp and sp
 * to pixels, show and hide the soft keyboard, and reach toasts and resources through
 * BusinessDelegate's Application. getResumedActivity finds the resumed Activity by reading
 * internal runtime fields through reflection, and getCurrentContext falls back to the Application
 * when none is found. Two methods install an InputFilter on an EditText that accepts only digits
 * and dots, limits decimal places, rejects values above a maximum and shows a toast when it
 * refuses input. One main-looper Handler is created when the class loads and shared by every
 * posting method.
 */
package com.sankuai.erp.member.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;

import erp.sankuai.com.component.erppay.plantform.utils.ReflectHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class MemberAppUtil {

    private static Handler sMainHandler = newMainHandler();

    private MemberAppUtil() {
        //no instance
    }

    private static Handler newMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 生产页面信息中的页面信息
     */
    public static String generatePageInfoKey(Object pageKey) {
        // The key is the class name followed by the hash code, for example "a.b.Foo" with hash 42
        // gives "a.b.Foo42". A null key gives an empty string.
        return pageKey == null ? "" : pageKey.getClass().getName() + pageKey.hashCode();
    }

    public static String getString(int resId, Object... args) {
        // Resolves through BusinessDelegate.getApp(), so the string follows the Application's
        // locale and resources.
        return BusinessDelegate.getApp().getString(resId, args);
    }

    /**
     * post一个runnable到main thread上
     */
    public static void post(Runnable r) {
        if(r == null) {
            return;
        }
        // Queued on the shared main-looper handler even when the caller is already on the main
        // thread.
        sMainHandler.post(r);
    }

    /**
     * 在main thread上延时执行任务
     */
    public static void postDelayed(Runnable r, long delayMill) {
        if(r == null) {
            return;
        }
        sMainHandler.postDelayed(r, delayMill);
    }

    public static int sp2px(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Uses system display metrics. Adding 0.5 before the int cast rounds positive values to
        // the nearest pixel, for example 15sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在ui线程中执行任务
     */
    public static void runOnUiThread(Runnable r) {
        if (r == null) {
            return;
        }
        // On the main thread the runnable executes synchronously before this returns. Otherwise it
        // is queued and runs later.
        if (isMainThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static Application getApplicationContext() {
        return BusinessDelegate.getApp();
    }

    public static void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        // Needs a view attached to a window. Without a window token, the overload below returns
        // without doing anything.
        hideSoftInputFromWindow(view.getContext(), view.getWindowToken());
    }

    public static void hideSoftInputFromWindow(final Context context, final IBinder token) {
        if (context == null || token == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            // Exceptions from the input method manager are ignored, so a failed hide is silent.
            imm.hideSoftInputFromWindow(token, 0);
        } catch (Exception ignored) {
        }
    }

    public static void showSoftInput(View view, int flag) {
        if (view == null || view.getContext() == null) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            // The flag is passed unchanged to InputMethodManager.showSoftInput, and any exception
            // is ignored.
            imm.showSoftInput(view, flag);
        } catch (Exception ignored) {
        }
    }

    /**
     * 读取Application的Resources
     */
    public static Resources getResources() {
        return getApplicationContext().getResources();
    }

    /**
     * 从Application的Resources读取尺寸像素偏移
     */
    public static int getDimensionPixelOffset(int id) {
        return getApplicationContext().getResources().getDimensionPixelOffset(id);
    }

    public static void shortToast(String message) {
        BusinessDelegate.shortToast(message);
    }

    public static void shortToast(int stringId) {
        final String str = MemberAppUtil.getString(stringId);
        // Resolves the id with the Application's resources before showing the toast.
        BusinessDelegate.shortToast(str);
    }

    /**
     * ContextCompat.getColor
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(MemberAppUtil.getApplicationContext(), id);
    }

    /**
     * 限制输入框小数位个数，替换最后一个输入过滤器
     */
    public static void replaceEditTextDecimalDigits(final EditText editText, final int digitLength, final double maxValue, final String limitMsg) {
        // Overwrites the last filter in place and keeps any earlier ones. A null or empty filter
        // array becomes a single slot.
        InputFilter[] filters = editText.getFilters();
        if (filters == null) {
            filters = new InputFilter[1];
        }

        if (filters.length == 0) {
            filters = Arrays.copyOf(filters, filters.length + 1);
        }
        // Each call overwrites the filter that the previous call installed in this slot instead of
        // stacking another one.
        filters[filters.length - 1] = new InputFilter() {
            Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dendx) {
                // Only the inserted slice is checked against the digits-and-dots pattern.
                // Deletions give an empty slice and skip this check.
                final CharSequence subSequence = source.subSequence(start, end);
                final String destStr = dest.toString();

                if (!TextUtils.isEmpty(subSequence) && !mPattern.matcher(subSequence).matches()) {
                    //只能输入 数字 和 .
                    MemberAppUtil.shortToast("不支持输入此类字符");
                    // Returning the slice of dest being replaced keeps the old text. For example,
                    // typing "a" at the end of "12.3" returns "" and nothing is inserted.
                    return destStr.substring(dstart, dendx);
                }

                // Builds the text as it would look after this edit, so the whole value is
                // validated rather than just the new characters.
                final String newStrByAdd = destStr.substring(0, dstart) + subSequence + destStr.substring(dendx, destStr.length());
                final int indexOfDot = newStrByAdd.indexOf(".");
                //当没有找到dot，放行
                if (indexOfDot == -1) {
                    //do nothing
                }
                //小数位数不能超过限制
                else {
                    // For example, "12.345" has its dot at index 2, so 6 - 2 - 1 = 3 decimals,
                    // which exceeds a limit of 2 and is rejected.
                    int decimalLength = newStrByAdd.length() - indexOfDot - 1;
                    if (decimalLength > digitLength) {
                        MemberAppUtil.shortToast(limitMsg);
                        return destStr.substring(dstart, dendx);
                    }
                }


                // 避免金额浮点数溢出
                double newValue = MemberNumberUtils.parseDouble(newStrByAdd, 0.0);
                // Text that does not parse is treated as 0.0 through the fallback argument, so it
                // never exceeds maxValue.
                if (newValue > maxValue) {
                    MemberAppUtil.shortToast(limitMsg);
                    return destStr.substring(dstart, dendx);
                }
                // Returning null tells the framework to accept the source unchanged.
                return null;
            }
        };
        editText.setFilters(filters);
    }

    public static void longToast(String message) {
        BusinessDelegate.longToast(message);
    }

    /**
     * Description 获取当前上下文，若处在Activity情况下，取到当前Activity
     */
    public static Context getCurrentContext() {
        // Falls back to the Application whenever no activity reports isResumed, including when
        // reflection fails.
        Context context = getResumedActivity();
        if (context == null) {
            context = MemberAppUtil.getApplicationContext();
        }
        return context;
    }

    /**
     * 获取当前处于resumed状态的activity
     *
     * @return getResumedActivity
     */
    public static Activity getResumedActivity() {
        final Set<Activity> activities;
        activities = getActivities();
        if (activities == null || activities.isEmpty()) {
            return null;
        }

        for (Activity activity : activities) {
            try {
                // isResumed is called reflectively. Any exception, including unboxing a null
                // result, skips that activity.
                Boolean result = ReflectHelper.on(activity).call("isResumed").get();
                if (result) {
                    return activity;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }


    /**
     * 通过反射获取当前的activity集合
     *
     * @return getActivities
     */
    private static Set<Activity> getActivities() {
        // Reads RuntimeInit.mApplicationObject, takes its outer instance as the holder of the
        // mActivities map, and collects each record's "activity" field. Any reflection error
        // returns whatever was gathered so far, possibly an empty set.
        String activityThread = "com.android.internal.os.RuntimeInit";
        String mActivitiesField = "mActivities";
        Set<Activity> activities = new HashSet<>();
        try {
            Object activityThreadObj = ReflectHelper.onClass(activityThread)
                    .getField("mApplicationObject");
            Map<Object, Object> mActivitiesObj = ReflectHelper.on(ReflectHelper.on(activityThreadObj)
                    .outer())
                    .getField(mActivitiesField);
            Collection<Object> values = mActivitiesObj.values();
            if (values.size() == 0) {
                return activities;
            }
            for (Object record : values) {
                activities.add((Activity) ReflectHelper.on(record).getField("activity"));
            }
        } catch (Exception ignored) {
            //do nothing
        }
        return activities;
    }

    public static void setEditTextDecimalDigits(final EditText editText, final int decimalDigits, final double maxValue, final String msg) {
        // Unlike replaceEditTextDecimalDigits, this appends a new slot, so every call adds another
        // filter after the existing ones.
        InputFilter[] filters = editText.getFilters();
        if (filters == null) {
            filters = new InputFilter[1];
        } else {
            filters = Arrays.copyOf(filters, filters.length + 1);
        }

        filters[filters.length - 1] = new InputFilter() {
            Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

            /**
             * @param source 新输入的字符串
             * @param start 新输入的字符串起始下标，一般为0
             * @param end 新输入的字符串结束下标（不含），一般为source长度
             * @param dest 输入之前文本框内容
             * @param dstart 原内容中被替换区域的起始下标
             * @param dendx 原内容中被替换区域的结束下标
             * @return 输入内容
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dendx) {
                CharSequence subSequence = source.subSequence(start, end);
                String destStr = dest.toString();
                if (!TextUtils.isEmpty(subSequence) && !mPattern.matcher(subSequence).matches()) {
                    // 不匹配则不予许输入字符
                    MemberAppUtil.shortToast("不支持输入此类字符");
                    // Cancels the edit by returning the replaced part of dest unchanged.
                    return destStr.substring(dstart, dendx);
                }
                // 将新内容添加入原内容合成新内容字符串
                String newStrByAdd = destStr.substring(0, dstart) + subSequence + destStr.substring(dendx, destStr.length());
                // 找到小数点的下标
                int indexOfDot = newStrByAdd.indexOf(".");
                //如果找到
                if (indexOfDot != -1) {
                    // 查找小数点后字符串长度是否大于限制长度，小数点后超过 decimalDigits 位禁止输入
                    int decimalLength = newStrByAdd.length() - indexOfDot - 1;
                    // Deletions are checked too. For example, a dest already holding 3 decimals
                    // with a limit of 2 refuses any edit that leaves 3 or more.
                    if (decimalLength > decimalDigits) {
                        MemberAppUtil.shortToast(msg);
                        return destStr.substring(dstart, dendx);
                    }
                }
                // 避免金额浮点数溢出
                double newValue = MemberNumberUtils.parseDouble(newStrByAdd, 0.0);
                // For example, with maxValue 9999.99, typing a fifth "0" after "1000" gives
                // "10000", which is refused.
                if (newValue > maxValue) {
                    MemberAppUtil.shortToast(msg);
                    return destStr.substring(dstart, dendx);
                }
                // 否则返回null不对源进行处理
                return null;
            }
        };
        editText.setFilters(filters);
    }
}
