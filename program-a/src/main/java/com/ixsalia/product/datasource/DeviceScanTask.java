/*
 * Refreshes the presenter's device path list, then checks permission for the currently selected
 * device path. It posts the result as a code 3 message, which ImportMessageHandler turns into a
 * success or failure view.
 */
package com.ixsalia.product.datasource;

import android.os.Message;

import com.ixsalia.util.ToastUtil;

/**
 * Scans for removable storage devices on a background thread.
 */
class DeviceScanTask implements Runnable {
    final ImportPresenter presenter;

    DeviceScanTask(ImportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.arrDevicePath = ToastUtil.getDevicePaths(presenter.mActivity, true);
        Message msg = new Message();
        boolean hasPermission = presenter.importer.checkPermission(
                presenter.mActivity, presenter.sSelDevicePath);
        // 3: device step result
        msg.what = 3;
        msg.obj = hasPermission;
        presenter.handler.sendMessage(msg);
    }
}
