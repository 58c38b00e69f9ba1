package com.ixsalia.product.datasource;

import android.content.Context;
import android.os.Message;

/**
 * Runs the LQK file step on a background thread and posts the result to the presenter's handler.
 */
class LqkImportTask implements Runnable {
    final ImportPresenter presenter;
    final Context context;
    final String filePath;

    LqkImportTask(ImportPresenter presenter, Context context, String filePath) {
        this.presenter = presenter;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The Boolean goes in msg.obj; ImportMessageHandler case 1 reads it back with
        // String.valueOf and parseBoolean.
        boolean isEnc = presenter.importer.isFileEncrypted(context, filePath);
        Message msg = new Message();
        msg.obj = isEnc;
        // 1: LQK import result
        msg.what = 1;
        presenter.handler.sendMessage(msg);
    }
}
