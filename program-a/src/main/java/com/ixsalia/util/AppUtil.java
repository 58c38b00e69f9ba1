/*
 * Static helpers that start a background bill-exchange update, print receipt content, refresh
 * settings with a data-change broadcast, compute rounding to 0.05 and collect crash log files into
 * one report. printContent reads the receipt printer's settings twice: once for the bottom padding
 * lines and once for the copy count. uploadCrashLogsNow and uploadCrashLogs share one lock, so
 * only one log collection runs at a time; the gathered text goes to LqkLogHelper as a single crash
 * entry.
 */
package com.ixsalia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.crash.model.CrashLogConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.wallet.WalletService;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class AppUtil extends AppUtilParse {

    /**
     * Guards uploadCrashLogs so two callers never read and report the same log files at the same
     * moment.
     */
    private static final Object crashUploadLock = new Object();

    public static void uploadCrashLogsNow() {
        uploadCrashLogs();
    }

    /**
     * 在后台调度器上执行WalletService.updateBillExchange，随后广播数据变更
     *
     * @param context 未使用
     */
    public static void init(@Nullable final Context context) {
        // Runs on the RxJava io scheduler, so init returns at once and notifyDataChanged does not
        // wait for the update to finish.
        Schedulers.io().scheduleDirect(() -> WalletService.updateBillExchange());

        notifyDataChanged();
    }

    public static Class getCrashActivityClass(final Context context) {
        // Returns the static class held by CrashApplication; the context is not read.
        return CrashApplication.crashActivityClass;
    }

    public static void printContent(final PrintContent.Builder builder) {
        if (null == builder) {
            println("这里不应该进来，打印的内容为null");
            return;
        }
        final ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(RootApplication.getApplication());

        // Padding lines go into the builder before build, so every printed copy ends with the same
        // blank feed.
        final int bottomLines = receiptPrinter
                .getSettings()
                .getBottomLines();
        for (int i = 0; i < bottomLines; i++) {
            builder.addLine("\n");
        }

        final PrintContent printContent = builder.build();
        // Each pass prints the same built content; a count of 0 prints nothing.
        final int copies = ReceiptPrinter.getInstance(RootApplication.getApplication())
                .getSettings()
                .getCopies();
        for (int i = 0; i < copies; i++) {
            receiptPrinter.print(printContent);
        }
    }

    public static void notifyDataChanged() {
        // Settings are refreshed before the broadcast goes out.
        PosSettings.getInstance().refresh();
        RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_all"));
    }

    /**
     * 返回将金额圆整到最接近的0.05所需的调整值
     *
     * @param totalAmount 金额
     * @return 调整值
     */
    public static double getRoundingAdjustment(double totalAmount) {
        // Converts to whole cents, rounded to the nearest cent; the extra 0.00001 absorbs binary
        // error, e.g. 12.37*100 is 1236.9999…, which still gives 1237.
        int totalInt= (int) (totalAmount*100+0.50001);
        int val = totalInt%5;

        // Remainders 3 and 4 round up and 0 to 2 round down: 1237 gives val 2 and -0.02 (to
        // 12.35); 1238 gives val 3 and +0.02 (to 12.40).
        return ((val>=3)?(5-val):-val)/100.0;
    }

    public static void uploadCrashLogs() {
        synchronized (crashUploadLock) {
            try {
                final CrashLogConfig crashLogConfig = new CrashLogConfig();

                // The directory is resolved under external storage using the name from a fresh
                // CrashLogConfig.
                File parentDir = new File(Environment.getExternalStorageDirectory(), crashLogConfig.getLogDirectory());
                String[] files = parentDir.list();
                // list() gives null when the directory is missing or cannot be read, and nothing
                // is reported then.
                if (files == null) {
                    return;
                }

                ArrayList<String> paths = new ArrayList<>();
                StringBuilder builder = new StringBuilder();
                String accountName = null;
                int count = 0;
                for (String file : files) {
                    // Hidden names are skipped; a name such as "x.log.bak" passes this check but
                    // is not read below.
                    if (file != null && !file.startsWith(".") && file.contains(".log")) {
                        File logFile = new File(parentDir, file);
                        // Only names ending in ".log" add their text and raise count; newlines
                        // become <br> so the report keeps its line breaks.
                        if (file.endsWith(".log")) {
                            try {
                                builder.append(file).append("<br>").append(AppUtilParse.readFileAsString(logFile).replace("\n", "<br>")).append("<br>").append("<br>").append("<br>");
                                count++;
                            } catch (Throwable throwable) {
                                // Stops at the first unreadable file; the files already gathered
                                // are still reported.
                                throwable.printStackTrace();
                                // 读取失败时停止收集，直接上传已收集的内容
                                break;
                            }
                        }

                        if (accountName == null) {
                            // Takes the prefix before "-shop" from the first file that has one;
                            // without it, indexOf gives -1, substring throws, and the next file is
                            // tried.
                            int end = file.indexOf("-shop");
                            try {
                                accountName = file.substring(0, end);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        paths.add(logFile.getPath());
                    }
                }
                if (!paths.isEmpty()) {
                    // Used when no file name had a "-shop" prefix, or the prefix was empty.
                    if (accountName == null || accountName.length() == 0) {
                        accountName = "未知账号";
                    }
                    LqkLogHelper.getInstance().logResult(new ErrorInfo(accountName + "-crash数量：" + count,
                                    builder.toString()),
                            LqkLogHelper.LogResultType.EXCEPTION,
                            LqkLogHelper.LogTopicType.CRASH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
