package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.selflabel.download.TemplateDownloadTask;
import com.ixsalia.util.OperationResult;

final class SelfLabelPrintListener implements TemplateDownloadTask.TaskCallback  {

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Marks the label template as downloaded when the result reports success. Progress is ignored.
     */
    @Override
    public void onComplete(OperationResult result) {
        if (result.isSuccess) {
            RootApplication.getIxsaliaPreferenceManager().setLabelTemplateDownloaded(true);
        }
    }
}
