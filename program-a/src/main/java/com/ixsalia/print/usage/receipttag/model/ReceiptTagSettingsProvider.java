/*
 * Hands out one shared provider built from the application context, whose getPrintSettings fetches
 * the label print settings through PrintSettingsDelegate.
 */
package com.ixsalia.print.usage.receipttag.model;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;

/**
 * 获取标签打印设置
 */
public class ReceiptTagSettingsProvider implements KitchenPrintModelContract {

    private static ReceiptTagSettingsProvider sInstance;
    private Context mContext;
    private PrintManager printManager;
    private PrintUsageManager printUsage;

    private ReceiptTagSettingsProvider(Context context) {
        this.mContext = context;
        printManager = PrintManager.INSTANCE;
        printUsage = PrintUsageManager.getInstance(mContext);
    }

    public static ReceiptTagSettingsProvider getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, and only the context of
            // the first call is ever used.
            sInstance = new ReceiptTagSettingsProvider(context.getApplicationContext());
        }
        return sInstance;
    }

    public ReceiptTagPrintSettings getPrintSettings() {
        // Looked up again on every call; nothing is cached in this provider.
        return PrintSettingsDelegate.forContext(mContext).getReceiptTagPrintSettings();
    }

}
