/*
 * Static helpers with no shared state between them. One checks login and activation by reading the
 * "settings" preferences and querying DatabaseRestorer and IxsaliaPreferenceManager. Others
 * increment a zero-padded counter, keep the soft keyboard from showing or hide it, check the
 * network, test for empty strings, split version lists and convert dp to pixels. Each method
 * stands alone, and none needs another to be called first.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.util.log.AppLogger;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppUtils {
    // 验证登录状态 1;激活后是否登录过 2;激活是否过期
    public static boolean[] checkLoginStatus(Context context) {
        // flag[0] is true only when the stored phone and password give a positive first value from
        // checkLogin and both shop_id and user_id differ from their "-1" default; flag[1] is
        // whatever checkActivation returns.
        boolean flag[] = new boolean[2];
        boolean flag1 = true;
        // Any exception inside this try, including one from checkLogin, is swallowed and leaves
        // flag[0] at its default false, so a failed check reads as not logged in.
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences setting = context.getSharedPreferences("settings",0);
            String shop_id = setting.getString("shop_id", "-1");
            String user_id = setting.getString("user_id", "-1");
            String local_password = setting.getString("user_password", "");
            String local_phone = setting.getString("user_phone", "");
            DatabaseRestorer dbUtil = new DatabaseRestorer(context);
            long result[];
            try {
                result = dbUtil.checkLogin(local_phone, local_password);
            } finally {
                dbUtil.close();
            }
            long loginresult = result[0];
            if (loginresult <= 0 || shop_id.equals("-1") || user_id.equals("-1"))
                flag1 = false;
            flag[0] = flag1;
        } catch (Exception e) {
        }
        // The activation check runs outside the try, so it still happens after a failed login
        // check, and an exception here reaches the caller.
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context);
        flag1 = ixsaliaPreferenceManager.checkActivation();
        ixsaliaPreferenceManager.close();
        flag[1] = flag1;
        return flag;
    }

    /**
     * Parses value as an int and adds one, then left-pads to three characters only when digits is
     * 3: "7" gives "008", "42" gives "043", and "999" gives "1000" with no padding. Null, empty or
     * non-numeric input counts as 0, giving "1", or "001" when digits is 3.
     */
    public static String incrementPadded(String value, int digits) {
        String result;
        int intValue = 0;
        if(value == null || value.equals("")) {
            value = "0";
        }

        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        result = (intValue+1) + "";
        if(digits == 3) {
            if(result.length() == 1) {
                result = "00"+(intValue+1);
            }else if(result.length() == 2) {
                result = "0"+(intValue+1);
            }
        }

        return result;
    }

    /**
     * 禁止点按小键盘的独立方法
     *
     * @param et_input 将禁止点按小键盘的本EditText
     */
    public static void hideKeyboardOnFocus(Window window, EditText et_input) {
        Boolean showOnFocus;
        String funName = null;
        // On API 10 and below the field gets the TYPE_NULL input type instead. Above that, the
        // window hides the soft input and setShowSoftInputOnFocus(false) is called by reflection,
        // with any failure only printed.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            et_input.setInputType(InputType.TYPE_NULL);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            funName = "setShowSoftInputOnFocus";
            try {
                Method method = EditText.class.getMethod(funName, boolean.class);
                method.setAccessible(true);
                method.invoke(et_input, showOnFocus = false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            funName = "setShowSoftInputOnFocus";
            try {
                Method method = EditText.class.getMethod(funName, boolean.class);
                method.setAccessible(true);
                method.invoke(et_input, showOnFocus = false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 禁止点按小键盘的独立方法
     *
     * @param editText 将禁止点按小键盘的本EditText
     */
    public static void suppressSoftInput(EditText editText) {
        String funName = null;
        // Picks the reflective setter by API level: setShowSoftInputOnFocus from 16,
        // setSoftInputShownOnFocus on 14 and 15. Below 14 funName stays null and TYPE_NULL is used
        // instead.
        if (Build.VERSION.SDK_INT >= 16) {
            funName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            funName = "setSoftInputShownOnFocus";
        }
        if (null == funName) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // A missing method or a failed invoke is only printed, and the field's keyboard
            // behaviour stays as it was.
            try {
                Method method = EditText.class.getMethod(funName, boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 检测网络是否可用
     * @param context 上下文对象
     * @return 有已连接的网络时返回true
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when there is an active network and it reports connected; a null
        // active network gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }

        return true;

    }


    /**
     * 检测字符串是否为空
     * @param str 传入字符串
     * @return 为null或空字符串时返回true
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings are not treated as empty.
        return (null == str || str.equals("") || str.length() == 0);
    }

    /**
     * 根据当前界面状态隐藏键盘
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        // 获取当前输入法
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and some view has focus. The focused view's
        // window token tells the input method which window's keyboard to close, and
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        if (inputMethodManager.isActive()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 强制关闭键盘
     *
     * @param activity activity.
     */
    public static void forceHideKeyboard(Activity activity) {
        // 获取当前输入法
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, this skips the isActive check, though HIDE_NOT_ALWAYS still
        // applies.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切割多个版本号
     *
     * @param strTargetVersion 待比较的版本号（形式为：1.1.1,1.1.2）
     * @param reg              用来切割的符号
     */
    public static List<String> splitVersions(String strTargetVersion, String reg) {
        // reg is a regular expression for String.split, so a literal "." must be escaped. Returns
        // null when the first piece is empty, e.g. for an empty input or one starting with the
        // separator.
        String[] arrVersions = strTargetVersion.split(reg);
        AppLogger.INSTANCE.debugMessage("arrVersions=" + arrVersions);
        if (arrVersions == null || "".equals(arrVersions[0])) {
            return null;
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove elements. The sort compares strings, so "1.10" comes before "1.9".
        List<String> listResultVersions = Arrays.asList(arrVersions);
        Collections.sort(listResultVersions);
        return listResultVersions;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * scale + 0.5f);
    }
}
