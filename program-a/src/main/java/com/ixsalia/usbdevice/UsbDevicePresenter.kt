/*
 * Each database task is wrapped in an Observable through fromCallable. The task is bound to the
 * view's lifecycle until DESTROY, goes through applySchedulers, and has its result sent back
 * through the view. A Boolean result picks the success or fail callback. A thrown error is only
 * printed, so no fail callback runs for it. loadPage shares the currentPage counter across calls.
 */
package com.ixsalia.usbdevice

import android.annotation.SuppressLint
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.db.tablemodel.UsbDeviceTable
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import com.ixsalia.dualscreenadvert.utils.applySchedulers

class UsbDevicePresenter(private val mView: UsbDeviceListView) {
    /**
     * This starts at 1, but a refresh sets it to 0. A refresh followed by two "more" loads
     * therefore queries pages 0, 1 and 2. A "more" load with no refresh before it would query page
     * 2.
     */
    private var currentPage: Int = 1

    companion object

    @SuppressLint("CheckResult")
    fun clearDeviceType(device: LqkUsbDevice, position: Int) {
        // The device is saved as given. The position is only passed back to the view on success.
        Observable.fromCallable<Boolean> {
            UsbInputDeviceManager.saveDevice(device)
        }.compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(Consumer<Boolean> {
                    if (it) {
                        view.clearUsbDeviceTypeSuccess(position)
                    } else {
                        view.clearUsbDeviceTypeFail()
                    }
                }, Consumer<Throwable> { it.printStackTrace() })

    }


    @SuppressLint("CheckResult")
    fun updateDeviceType(device: LqkUsbDevice, position: Int) {
        Observable.fromCallable<Boolean> {
            // A table is opened for each call and closed before the result is returned.
            val mUsbDeviceTable = UsbDeviceTable(RootApplication.getApplication())
            val result = mUsbDeviceTable.updateDeviceType(device)
            mUsbDeviceTable.close()
            result
        }.compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(Consumer<Boolean> { if (it) view.updateDeviceTypeSuccess(device, position) else view.updateDeviceTypeFail() }, Consumer<Throwable> { it.printStackTrace() })

    }

    @SuppressLint("CheckResult")
    fun loadPage(isMore: Boolean) {
        // The counter changes before the query runs, so the query uses the new page.
        if (isMore) {
            currentPage += 1
        } else {
            currentPage = 0
        }
        Observable.fromCallable<List<LqkUsbDevice>> {
            val mUsbDeviceTable = UsbDeviceTable(RootApplication.getApplication())
            // Pages hold 20 devices. An empty list still reaches addData or setData.
            val result = mUsbDeviceTable.queryDevicesPage(currentPage, 20)
            mUsbDeviceTable.close()
            result
        }.compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(Consumer<List<LqkUsbDevice>> { list ->
                    if (isMore) {
                        view.addData(list)
                    } else {
                        view.setData(list)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * The subscribe callbacks reach the view through this getter.
     */
    val view: UsbDeviceListView
        get() = mView

}
