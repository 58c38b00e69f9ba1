/*
 * Handles a pick in the device list. It records the chosen device path and index on the shared
 * ImportManager and scans that path for backup files matching ImportManager.fileFilter. It then
 * opens a second selection dialog that lists the found file paths and preselects the earlier file
 * index. No file dialog opens when the scan finds nothing.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class DeviceSelectListener implements SelectDialog.ChoiceListener {
    final ImportManager importManager;

    DeviceSelectListener(ImportManager importManager) {
        this.importManager = importManager;
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        // The index must be valid for arrDevicePath, or get throws before any state changes.
        importManager.sSelDevicePath = importManager.arrDevicePath.get(selectedIndex);
        importManager.selDeviceIndex = selectedIndex;
        // fileList is replaced on every pick, so any later index into it, as FileSelectListener
        // uses, refers to this scan.
        importManager.fileList = BackUpFileHelper.listFiles(importManager.sSelDevicePath, ImportManager.fileFilter, true, true);
        final String pathsStr[] = new String[importManager.fileList.size()];
        for (int i = 0; i < importManager.fileList.size(); i++) {
            // String.valueOf turns a missing "path" entry into the text "null" rather than
            // throwing.
            pathsStr[i] = String.valueOf(importManager.fileList.get(i).get("path"));
        }
        if (pathsStr.length > 0) {
            importManager.psDialog = new SelectDialog<>(importManager.context, pathsStr, importManager.selectFileListeners);
            importManager.psDialog.setWidth(500);
            importManager.psDialog.setSelect(importManager.selFileIndex);
            // The cancel listener wraps this listener.
            importManager.psDialog.setOnCancelListener(new NestedCancelListener(this));
            importManager.psDialog.show();
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        DialogCallbacks.onStateChanged(this, state);
    }
}
