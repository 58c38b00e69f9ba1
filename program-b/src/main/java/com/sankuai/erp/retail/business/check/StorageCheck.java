/*
 * Checks free space at startup when StrategyConfig enables it. In the first branch of
 * checkStorage, the check thread posts LowMemoryDialogTask to the UI thread, logs and reports the
 * sizes, then waits on a shared lock for up to 20 seconds. The dialog's confirm and dismiss
 * listeners call onDialogClick and onDialogDismiss, which notify that lock and let the check
 * return. The static lock is the only state shared between the waiting thread and the UI
 * callbacks.
 */
package com.sankuai.erp.retail.business.check;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.utils.AvailableSpace;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

public class StorageCheck implements CheckItem {

    /**
     * The monitor shared by a waiting checkStorage call and both dialog callbacks. It is static
     * because the listener singletons hold no StorageCheck reference.
     */
    private static final Object lock = new Object();

    @Override
    public boolean isPassed() {
        // When the strategy flag is off, storage is not examined and the item passes.
        if (!StrategyConfig.getInstance().isCheckStorage()) {
            return true;
        }

        return checkStorage();
    }

    private boolean checkStorage() {
        // Thresholds are in bytes: 10 * 1024 * 1024 = 10,485,760 here and 50 * 1024 * 1024 =
        // 52,428,800 below. The logged extras "10" and "50" name the branch taken. When this call
        // returns true, the dialog path runs and the item fails. Otherwise, a true from the 50 MiB
        // call posts a message and passes, and any other result passes without a message.
        if (AvailableSpace.hasEnoughSpace(10 * 1024 * 1024)) {
            StatisticsReporter.setPageName(AppUtil.generatePageInfoKey(this), "c_1d5is4ad");
            AppUtils.postToUiThread(LowMemoryDialogTask.INSTANCE);

            LogUtils.logDebug("StorageCheckTaskImp", String.format("storage or memory not enough, app killed. " +
                    "mem:[%s], int:[%s], ext:[%s]", Formatter.formatFileSize(AppUtils.getApplication(),
                    AvailableSpace.getAvailableMemory()), Formatter.formatFileSize(AppUtils.getApplication(),
                    AvailableSpace.getDataFreeSpace()), Formatter.formatFileSize(AppUtils.getApplication(),
                    AvailableSpace.getSdcardFreeSpace())));


            BusinessLogger.defaultInstance.logNormalWithExtra("storage_check", "10");

            // 等待用户确认弹窗，最多 20 秒
            synchronized (lock) {
                try {
                    // A click or a dismiss ends the wait early. After 20000 ms, or on
                    // interruption, the wait ends anyway and the item still returns false.
                    lock.wait(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return false;
        } else if (AvailableSpace.hasEnoughSpace(50 * 1024 * 1024)) {
            MessageItem item = new MessageItem();
            item.setTitle(AppUtils.getString(R.string.business_splash_hardware_memory_small));
            MessageManager.getInstance(AppUtils.getApplication()).postMessage(item);
            BusinessLogger.defaultInstance.logNormalWithExtra("storage_check", "50");

            return true;
        }

        return true;
    }

    /**
     * The dialog can't be cancelled with back or an outside touch, so only confirm, dismiss or the
     * 20 s timeout let the waiting check resume.
     */
    public static final void showLowMemoryDialog() {
        BusinessDialog.create(2).setContent(
                AppUtils.getString(R.string.business_splash_hardware_memory_small_to_use))
                .setConfirmText(AppUtils.getString(R.string.business_splash_sure))
                .setConfirmListener(DialogClickListener.INSTANCE)
                .setDismissListener(DialogDismissListener.INSTANCE)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(DialogUtils.findActivity(AppUtils.getTopContext()));
    }

    public static final void onDialogClick(DialogInterface dialog, int which) {
        // notifyAll must be called while holding the lock's monitor, or Java throws
        // IllegalMonitorStateException. The dialog and the button index are ignored, so any click
        // wakes every waiter.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public static final void onDialogDismiss(DialogInterface dialog) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public boolean isOptional() {
        // Reported as not optional, unlike GrayStrategyCheck and DataCheck.
        return false;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查存储空间";
    }
}
