/*
 * A shared Runnable that StorageCheck posts to the UI thread to call showLowMemoryDialog.
 */
package com.sankuai.erp.retail.business.check;

public final class LowMemoryDialogTask implements Runnable {
    public static final Runnable INSTANCE = new LowMemoryDialogTask();

    @Override
    public void run() {
        StorageCheck.showLowMemoryDialog();
    }
}
