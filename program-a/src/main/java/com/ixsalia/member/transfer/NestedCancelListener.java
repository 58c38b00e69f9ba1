/*
 * On cancel, reaches the import manager through the DeviceSelectListener it holds and shows the
 * no-files view with a prompt to search manually.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;

import com.ixsalia.vip.R;

class NestedCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSelectListener listener;

    NestedCancelListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // fixme 查询不到文件时的解决方案
        listener.manager.importView.noFilesView(listener.manager.context.getString(R.string.pos_please_manual_search));
    }
}
