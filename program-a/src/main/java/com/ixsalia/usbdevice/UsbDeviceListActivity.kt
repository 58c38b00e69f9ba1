/*
 * Shows a paged list of stored USB devices under a header row. Pages are loaded through
 * UsbDevicePresenter, and results come back through the UsbDeviceListView callbacks.
 * loadPage(false) fills the first page on creation, and UsbDeviceLoadMoreListener asks for the
 * next page with loadPage(true) when the list end is reached. Type changes and clears update the
 * affected row and show a toast.
 */
package com.ixsalia.usbdevice

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.usbdevice.adapter.UsbDeviceListAdapter
import com.ixsalia.usbdevice.dialog.SelectPopupWindow
import com.ixsalia.usbdevice.entity.UsbIdentifyDeviceType
import com.ixsalia.util.toast.ToastUtils

class UsbDeviceListActivity : ActivityRoot(), UsbDeviceListView {

    internal val mPresenter by lazy {
        UsbDevicePresenter(this)
    }

    internal val mAdapter by lazy {
        UsbDeviceListAdapter()
    }

    private fun initData() {
        mPresenter.loadPage(false)
    }

    /**
     * onCreate calls this before setListener and initData, so the adapter is attached to the list
     * when the first page arrives.
     */
    private fun initView() {
        popWindow = SelectPopupWindow<UsbIdentifyDeviceType>(activity)
        rvUsbDeviceList = findViewById(R.id.rvUsbDeviceList)
        rvUsbDeviceList!!.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rvUsbDeviceList)

        val headerView = layoutInflater.inflate(R.layout.item_usb_device_head, rvUsbDeviceList!!, false)
        mAdapter.addHeaderView(headerView)

        mAdapter.setOnLoadMoreListener(UsbDeviceLoadMoreListener(activity = this), rvUsbDeviceList)
    }

    private fun setListener() {
        mAdapter.setOnItemChildClickListener(UsbDeviceItemClickListener(this))
    }

    override fun setData(list: List<LqkUsbDevice>) {
        mAdapter.setNewData(list)
        // A page shorter than 20 is taken as the last one. For example, pages of 20 then 15
        // devices give loadMoreComplete after the first and loadMoreEnd(true) after the second,
        // which stops further load-more requests.
        if (list.size < 20) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun addData(list: List<LqkUsbDevice>) {
        mAdapter.addData(list)
        // Same end-of-list rule as setData, applied to each appended page.
        if (list.size < 20) {
            mAdapter.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_usb_device_list)
        setTitleTextView(R.string.pos_usb_device_list)
        initView()
        setListener()
        initData()
    }

    override fun onError(day: Int) {
        super<UsbDeviceListView>.onError(day)
    }

    override fun updateDeviceTypeSuccess(device: LqkUsbDevice, position: Int) {
        mAdapter.setData(position, device)
        ToastUtils.showMessage(getString(R.string.pos_usb_device_op_set_type_success))
    }

    override fun updateDeviceTypeFail() {
        ToastUtils.showMessage(getString(R.string.pos_usb_device_op_set_type_fail))
    }

    override fun clearUsbDeviceTypeSuccess(position: Int) {
        // A cleared device drops out of the list rather than being redrawn.
        mAdapter.remove(position)
        ToastUtils.showMessage(getString(R.string.pos_usb_device_op_clear_success))
    }

    override fun clearUsbDeviceTypeFail() {
        ToastUtils.showMessage(getString(R.string.pos_usb_device_op_clear_fail))
    }

    internal var popWindow: SelectPopupWindow<UsbIdentifyDeviceType>? = null
    /**
     * Builds the choices for setting a device type: every UsbDeviceType except UNKNOWN, with its
     * numeric value as the id. For example, KEYBOARD_OR_MOUSE becomes id 8 with its localized
     * title.
     */
    internal fun getUsbDeviceType(): List<UsbIdentifyDeviceType> {
        return UsbDeviceType.values().filter { it != UsbDeviceType.UNKNOWN }.map { UsbIdentifyDeviceType(it.value.toLong(), getString(it.titleResId)) }
    }

    /**
     * Null until initView assigns it; the !! uses there rely on that order.
     */
    private var rvUsbDeviceList: RecyclerView ?=null
}
