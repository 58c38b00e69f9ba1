package com.ixsalia.product.datasource;

import android.os.Message;

/**
 * Runs the Excel export on a background thread and posts the result to the presenter's handler.
 */
class ExportExcelTask implements Runnable {
    final ExportPresenter presenter;
    final String filePath;

    ExportExcelTask(ExportPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Uses the presenter's stored context; the result is posted as a Boolean in obj.
        boolean checked = presenter.importer.isImportable(presenter.context, filePath);
        Message msg = new Message();
        msg.obj = checked;
        presenter.handler.sendMessage(msg);
    }
}
