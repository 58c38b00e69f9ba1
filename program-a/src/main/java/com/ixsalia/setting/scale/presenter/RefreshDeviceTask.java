/*
 * Runnable posted by ScaleDevicePresenter.onCountChanged that passes the reported count to the
 * view's selectScaleType as a position.
 */
package com.ixsalia.setting.scale.presenter;

class RefreshDeviceTask implements Runnable {
    final ScaleDevicePresenter presenter;
    final int position;

    RefreshDeviceTask(ScaleDevicePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void run() {
        presenter.mView.selectScaleType(position);
    }
}
