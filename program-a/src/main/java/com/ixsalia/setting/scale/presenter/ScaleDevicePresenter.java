/*
 * Relays ScaleController callbacks to a BarcodeScaleView. Each callback wraps its data in a small
 * Runnable (AddDeviceTask, RefreshDeviceTask or DeviceListUpdateTask) and posts it with
 * ThreadUtils.runInMainThread. Those tasks read mView and mData directly, which is why both fields
 * are reachable within the package.
 */
package com.ixsalia.setting.scale.presenter;

import android.content.Context;

import com.ixsalia.setting.scale.barcode2.ScaleController;
import com.ixsalia.setting.scale.contract.BarcodeScaleView;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleDevicePresenter implements ScaleController.ScaleControllerListener {
    /**
     * Package-private so that the posted tasks can reach it.
     */
    BarcodeScaleView mView;
    protected List<BarcodeScaleEntity> mData;
    private ScaleController mModel;

    public ScaleDevicePresenter(BarcodeScaleView view, Context context, List<BarcodeScaleEntity> list) {
        this.mView = view;
        // A null list is replaced by an empty one; otherwise the caller's list is used, and
        // DeviceListUpdateTask adds to it.
        mData = list != null ? list : new ArrayList<BarcodeScaleEntity>();
        mModel = new ScaleController(context, this);
        mView.hideLoading();
    }

    public void loadDevices() {
        mModel.stopLoading();
    }

    @Override
    public void onScaleAdded(final BarcodeScaleEntity entity) {
        ThreadUtils.runInMainThread(new AddDeviceTask(this, entity));
    }

    @Override
    public void onCountChanged(final int data) {
        AppLogger.INSTANCE.errorMessage("refreshDevice"+data);
        ThreadUtils.runInMainThread(new RefreshDeviceTask(this, data));
    }

    @Override
    public void onListLoaded(final List<BarcodeScaleEntity> list) {
        ThreadUtils.runInMainThread(new DeviceListUpdateTask(this, list));
    }

    public void refresh() {
        mView.hideLoading();
        mModel.startLoading();
    }

}
