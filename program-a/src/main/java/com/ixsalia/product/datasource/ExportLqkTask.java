package com.ixsalia.product.datasource;

import android.content.Context;
import android.os.Message;

/**
 * Runs the LQK export on a background thread and posts the result to the presenter's handler.
 */
class ExportLqkTask implements Runnable {
    final ExportPresenter presenter;
    final Context context;
    final String filePath;

    ExportLqkTask(ExportPresenter presenter, Context context, String filePath) {
        this.presenter = presenter;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // what stays 0; ExportMessageHandler ignores what and reads only the Boolean in obj.
        boolean checked = presenter.importer.isFileValid(context, filePath);
        Message msg = new Message();
        msg.obj = checked;
        presenter.handler.sendMessage(msg);
    }
}
