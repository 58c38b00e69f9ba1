/*
 * Runnable that shows the tag-print-failed toast. PrintJobListener posts it to the main thread,
 * and run does not read the stored listener.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * 提示标签打印失败
 */
class PrintTagFailedTask implements Runnable{

    final PrintJobListener printJobListener;

    PrintTagFailedTask(PrintJobListener printJobListener) {
        this.printJobListener = printJobListener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showStringRes(R.string.printer_notify_tag_print_failed);
    }
}
