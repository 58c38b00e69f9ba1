/*
 * Runnable posted by ScaleDevicePresenter.onListLoaded; it appends the loaded devices to the
 * presenter's mData and calls the view's showLoading.
 */
package com.ixsalia.setting.scale.presenter;

import java.util.List;

class DeviceListUpdateTask implements Runnable {
    final ScaleDevicePresenter presenter;
    final List devices;

    DeviceListUpdateTask(ScaleDevicePresenter presenter, List devices) {
        this.presenter = presenter;
        this.devices = devices;
    }

    @Override
    public void run() {
        // An empty list changes nothing. mData is the list passed to the presenter's constructor,
        // when one was given, so that list grows too.
        if(devices.size()>0){
            presenter.mData.addAll(devices);
            presenter.mView.showLoading();
        }
    }
}
