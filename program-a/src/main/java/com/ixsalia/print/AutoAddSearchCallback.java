/*
 * Relays scan events to the auto-add test activity: start, cancel and completion become status
 * text through postStatus, while each found printer is handed over as a runnable.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterSession;

/**
 * 自动添加测试页面的搜索回调
 */
class AutoAddSearchCallback implements PrintTask.PrintTaskListener {
    final AutoAddPrinterTestActivity owner;

    AutoAddSearchCallback(AutoAddPrinterTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStarted() {
        owner.postStatus("扫描已开始");
    }

    @Override
    public void onCancelled() {
        owner.postStatus("扫描已取消");
    }

    @Override
    public void onCompleted() {
        owner.postStatus("扫描完成");
    }

    @Override
    public void onResult(PrinterSession printer) {
        // Wrapping the printer in FoundPrinterRunnable and posting it with runOnUiThread makes
        // onPrinterFound run on the UI thread.
        owner.runOnUiThread(new FoundPrinterRunnable(this, printer));
    }
}
