/*
 * A full-screen dialog that lists USB devices and lets the user assign each one a type before
 * saving. Its adapter holds the rows. Tapping a row's type field opens the shared popup with the
 * selectable types, and the confirm and cancel listeners read the adapter and close the dialog.
 * show replaces the rows, while showAndAdd adds one device to those already listed.
 */
package com.ixsalia.usbdevice.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.usbdevice.UsbDeviceType
import com.ixsalia.usbdevice.adapter.UsbIdentifyDeviceAdapter
import com.ixsalia.usbdevice.entity.UsbIdentifyDeviceType
import com.ixsalia.util.ToastUtil

class UsbDeviceSelectDialog(private val activity: Context) : BaseLayoutDialog(activity, R.layout.pos_selcet_usb_device, R.style.dialog_fullscreenTranslucent) {
    internal var adapter: UsbIdentifyDeviceAdapter? = null
    private var tv_usb_device: RecyclerView? = null
    internal var popWindow: SelectPopupWindow<UsbIdentifyDeviceType>? = null

    /**
     * Builds the popup's choices from every device type except UNKNOWN, using each type's value as
     * the id and its title resource as the text.
     */
    internal fun getUsbDeviceType() = mutableListOf<UsbIdentifyDeviceType>().apply {
        UsbDeviceType.values().forEach {
            if (it != UsbDeviceType.UNKNOWN) add(UsbIdentifyDeviceType(it.value.toLong(), context.getString(it.titleResId)))
        }
    }

    init {
        ToastUtil.initWindow(window)
        // Outside touches do not close it; the cancel and confirm buttons call dismiss.
        setCanceledOnTouchOutside(false)

        initDeviceList(findViewById(R.id.center)!!)
        bindButtons(findViewById(R.id.bottom)!!)
    }

    private fun bindButtons(view: View) {
        view.findViewById<View>(R.id.canal)!!.setOnClickListener(CancelClickListener(this))
        view.findViewById<View>(R.id.sure)!!.setOnClickListener(ConfirmClickListener(this))
    }

    private fun initDeviceList(view: View) {
        tv_usb_device = view.findViewById(R.id.tv_usb_device)
        tv_usb_device?.layoutManager = LinearLayoutManager(context)
        adapter = UsbIdentifyDeviceAdapter()
        tv_usb_device?.adapter = adapter

        // A single popup instance is reused for every row's type choice.
        popWindow = SelectPopupWindow(activity)
        adapter?.setOnItemChildClickListener(UsbTypeChildClickListener(this))
    }

    fun show(device: List<LqkUsbDevice>) {
        adapter?.setNewData(device)
        super.show()
    }

    fun showAndAdd(device: LqkUsbDevice) {
        val dataList = adapter?.data
        // When the list is empty the device becomes its first row.
        if (dataList != null) {
            // Only add the device when no entry with the same product id is listed yet
            val existing = dataList!!.firstOrNull { (it as LqkUsbDevice).productId == device.productId }
            // For example, a device whose product id matches a listed row is ignored, and the list
            // stays unchanged.
            if (existing == null) dataList.add(device)
        }
        adapter?.setNewData(dataList)
        super.show()
    }
}
