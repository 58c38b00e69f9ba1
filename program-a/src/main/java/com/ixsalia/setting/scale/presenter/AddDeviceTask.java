/*
 * Runnable that ScaleDevicePresenter.onScaleAdded posts through ThreadUtils.runInMainThread; it
 * logs the new scale entity and hands it to the presenter's view to show.
 */
package com.ixsalia.setting.scale.presenter;

import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.util.log.AppLogger;

class AddDeviceTask implements Runnable {
    final ScaleDevicePresenter presenter;
    final BarcodeScaleEntity entity;

    AddDeviceTask(ScaleDevicePresenter presenter, BarcodeScaleEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void run() {
        AppLogger.INSTANCE.errorMessage("addNewDevice"+entity);
        presenter.mView.showBarcodeScale(entity);
    }
}
