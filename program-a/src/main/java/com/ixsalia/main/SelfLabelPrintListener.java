package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.selflabel.download.TemplateDownloadTask;
import com.ixsalia.util.OperationResult;

final class SelfLabelPrintListener implements TemplateDownloadTask.TaskCallback  {

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Marks the label template as downloaded whatever the result holds. Progress is ignored.
     */
    @Override
    public void onComplete(OperationResult result) {
        RootApplication.getIxsaliaPreferenceManager().setLabelTemplateDownloaded(true);
    }
}
