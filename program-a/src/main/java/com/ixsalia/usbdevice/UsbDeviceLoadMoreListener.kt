/*
 * Asks the activity's presenter for the next page whenever the adapter reaches the list end.
 */
package com.ixsalia.usbdevice

import com.chad.library.adapter.base.BaseQuickAdapter

internal class UsbDeviceLoadMoreListener(private val activity: UsbDeviceListActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.mPresenter.loadPage(true)
    }
}
