/*
 * Reacts to clicks inside a device row. A click on the type field opens the popup, anchored at
 * that field, with the selectable types. The choice replaces the row with a copy that carries the
 * new type.
 */
package com.ixsalia.usbdevice.dialog

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.usbdevice.entity.UsbIdentifyDeviceType

internal class UsbTypeChildClickListener internal constructor(private val dialog: UsbDeviceSelectDialog) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_select_usb_type -> {
                val data = dialog.getUsbDeviceType()
                // The popup's index refers to the same list passed in here, so data[index] is the
                // chosen type.
                dialog.popWindow?.showAtAnchor(view as TextView, data) { _: UsbIdentifyDeviceType, index: Int ->
                    val item = (dialog.adapter!!.data[position] as LqkUsbDevice).copy(deviceType = data[index].id.toInt())

                    dialog.adapter!!.setData(position, item)
                }
            }
            else -> {

            }
        }
    }
}
