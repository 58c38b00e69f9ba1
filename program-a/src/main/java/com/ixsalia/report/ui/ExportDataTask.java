package com.ixsalia.report.ui;

import com.ixsalia.util.ToastUtil;

/**
 * Shows the message that the report model's export returned instead of file names.
 */
class ExportDataTask implements Runnable {
    final ReportRoot root;
    final String result;

    ExportDataTask(ReportRoot reportRoot, String result) {
        root = reportRoot;
        this.result = result;
    }

    @Override
    public void run() {
        ToastUtil.showToastText(root, result);
    }
}
