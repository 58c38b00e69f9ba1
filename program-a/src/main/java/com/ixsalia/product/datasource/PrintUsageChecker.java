package com.ixsalia.product.datasource;

import android.content.Context;

import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.util.ThreadUtils;

/**
 * Checks whether a receipt printer is set up.
 */
public class PrintUsageChecker {
    private Context mContext;

    public PrintUsageChecker(Context context) {
        mContext = context;
    }

    /**
     * Check if a receipt printer is configured.
     *
     * @return true if printer is available, false if not (shows hint toast)
     */
    public boolean check() {
        // Counts the printers in use; zero means no receipt printer is set up.
        int nPrintIsUsed = PrintUsageManager.getInstance(mContext).getUsedPrinters().size();
        if (nPrintIsUsed == 0) {
            // The toast is posted, so it may appear after this method has returned false.
            ThreadUtils.runInMainThread(new ReceiptPrinterHintTask(this));
            return false;
        }
        return true;
    }
}
