/*
 * Cancellation handler that, like ImportCancelListener, shows the manager's no-files view with the
 * manual-search prompt taken from the manager's context.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;

import com.ixsalia.vip.R;

class ImportCancelListenerTwo implements DialogInterface.OnCancelListener {
    final ImportManager manager;

    ImportCancelListenerTwo(ImportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // fixme 查询不到文件时的解决方案
        manager.importView.noFilesView(manager.context.getString(R.string.pos_please_manual_search));
    }
}
