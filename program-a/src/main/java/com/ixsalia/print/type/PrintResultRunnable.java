/*
 * Handles one reported print status on the UI thread: status 4 runs the success action if one was
 * given, status 5 shows a print-failed toast, and other statuses are ignored.
 */
package com.ixsalia.print.type;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintResultRunnable implements Runnable {
    final PrintCallback printCallback;
    final int resultCode;

    PrintResultRunnable(PrintCallback printCallback, int resultCode) {
        this.printCallback = printCallback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        switch (resultCode) {
            case 4: {
                // A null action is allowed and is simply skipped.
                if (null != printCallback.successAction) {
                    printCallback.successAction.run();
                }
                break;
            }
            case 5: {
                ToastUtils.INSTANCE.showToast(printCallback.editActivity,printCallback.editActivity.getString( R.string.printer_notify_print_failed));
                break;
            }
        }
    }
}
