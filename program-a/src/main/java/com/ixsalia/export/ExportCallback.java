/*
 * Reports the result of a background export to the UI of an ExportController. Failure closes only
 * the waiting dialog, while success also closes the mail-type and selection dialogs. Both paths
 * show the returned text as a toast.
 */
package com.ixsalia.export;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.ToastUtil;

class ExportCallback implements BackgroundTask.Callback2<String> {
    final ExportController exportController;

    ExportCallback(ExportController exportController) {
        this.exportController = exportController;
    }

    @Override
    public void onFailure(String errorInfo) {
        exportController.exportDialog.dismiss();
        // Appending "" turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtil.show(exportController.context ,errorInfo + "");
    }

    @Override
    public void onSuccess(String pos_result) {
        // The null check covers a controller whose mail-type dialog was never assigned; the other
        // two dialogs are dismissed without a check.
        if (exportController.mailTypeDialog!=null)
            exportController.mailTypeDialog.dismiss();
        exportController.exportDialog.dismiss();
        exportController.exportSelectDialog.cancel();
        ToastUtil.show(exportController.context ,pos_result + "");
    }
}
