/*
 * Warns the user when the device clock lags the corrected clock from AccurateClock by more than an
 * hour, and offers a dialog that opens the system date settings. checkTime compares the two times
 * and applies a 60-second throttle when no callback is given. It then hands off to showDialog,
 * which reuses a dialog still on screen, honours the enabled switch and otherwise builds a new
 * one. Results reach an optional TimeErrorCallback: true when a dialog is already showing or the
 * user picks the settings button, false otherwise.
 */
package com.sankuai.erp.retail.business.time;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.lang.ref.WeakReference;

/**
 * 系统时间手动调整检查管理类
 *
 */
public final class TimeErrorDialogManager {
    /**
     * 上一次弹出对话框时间,用于隔60秒前只弹出一次时间修改警告
     */
    private static long lastPromptTime;
    /**
     * Held weakly so this static field does not keep the dialog reachable; the dismiss listener
     * clears it.
     */
    private static WeakReference<Dialog> dialogRef = null;

    /**
     * When false, showDialog reports false and shows nothing, without stamping lastPromptTime.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        TimeErrorDialogManager.enabled = enabled;
    }

    /**
     * 检查系统时间,用于启动APP时检查系统时间,误差1小时弹出提示框提醒修改系统时间
     *
     * @return true 时间检查成功, false 时间检查失败
     */
    public static boolean checkTime() {
        // Type 1 logs the simple event and uses the boot tip.
        return checkTime(1);
    }

    public static boolean checkTime(int type) {
        return checkTime(type,null);
    }

    /**
     * 检查系统时间,时间异常时弹出提示框,结果通过回调通知
     */
    public static boolean checkTime(int type, TimeErrorCallback callback) {
        long correctTime = AccurateClock.currentTime();
        // Only a lag fails; a device clock ahead of the corrected one always passes. Example: with
        // the corrected time at 10:00, a device at 09:15 gives 10:15 and passes, while a device at
        // 08:30 gives 09:30 and fails.
        if (System.currentTimeMillis() + 3600000L >= correctTime) {
            if (null != callback) {
                callback.onResult(false);
            }
            return true;
        } else if (null == callback && System.currentTimeMillis() - lastPromptTime < 60000L) {
            return false;
        }
        //弹出日期设置提醒
        showDialog(type, callback);
        return false;
    }

    private static int tipResource(int type) {
        switch (type) {
            case 1:
                BusinessLogger.defaultInstance.logNormalWithExtra("time_check", "simple");
                return R.string.business_time_changed_manager_boot_error_tips;
            case 2:
                BusinessLogger.defaultInstance.logNormalWithExtra("time_check", "guide");
                return R.string.business_time_changed_manager_order_error_tips;
            // Any other type falls back to the boot tip without logging.
            default:
                return R.string.business_time_changed_manager_boot_error_tips;
        }
    }

    private static void showDialog(int type, final TimeErrorCallback callback) {
        if (null != dialogRef && null != dialogRef.get() && dialogRef.get().isShowing()) {
            if (null != callback) {
                callback.onResult(true);
            }
            return;
        }

        if (!enabled) {
            if (null != callback) {
                callback.onResult(false);
            }
            return;
        }

        // Stamped before building so the throttle counts from this prompt.
        lastPromptTime = System.currentTimeMillis();
        Dialog dialog = BusinessDialog.create(1)
                .setTitle(AppUtils.getString(R.string.business_time_changed_set_correct_time, new Object[0]))
                .setContentResId(tipResource(type))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setLeftText(AppUtils.getString(R.string.business_time_changed_ignore, new Object[0]))
                .setLeftListener((dialogInterface, which) -> {
                    if (null != callback) {
                        callback.onResult(false);
                    }
                    if (null != dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setRightText(AppUtils.getString(R.string.business_time_changed_setting_time, new Object[0]))
                .setRightListener((dialogInterface, which) -> {
                    if (null != callback) {
                        callback.onResult(true);
                    }
                    try {
                        Intent intent = new Intent("android.settings.DATE_SETTINGS");
                        // Needed because the activity is started from the application context, not
                        // from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityCompat.startActivity(AppUtils.getApplication(), intent, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dialogInterface.dismiss();
                    }
                })
                .setDismissListener(dialogInterface -> dialogRef = null)
                .build(DialogUtils.findActivity(AppUtils.getTopContext()));
        dialogRef = new WeakReference<Dialog>(dialog);
    }

    public interface TimeErrorCallback {
        void onResult(boolean value);
    }
}
