/*
 * Receives the pick from the file-selection dialog. An index of 0 or more stores that file's path
 * and index on ImportManager and reports the path to the import view. A negative index shows the
 * no-files view with a prompt to search manually.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.vip.R;

class FileSelectListener implements SelectDialog.ChoiceListener {
    final ImportManager importManager;

    FileSelectListener(ImportManager importManager) {
        this.importManager = importManager;
    }

    @Override
    public void onItemSelected(int index) {
        if (index > -1) {
            // The index points into the fileList filled by the latest device scan.
            importManager.sSelFilePath = String.valueOf(importManager.fileList.get(index).get("path"));
            importManager.selFileIndex = index;
            importManager.importView.queryFilesSuccess(importManager.sSelFilePath);
        } else {
            importManager.importView.noFilesView(importManager.context.getString(R.string.pos_please_manual_search));
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        DialogCallbacks.onStateChanged(this, state);
    }
}
