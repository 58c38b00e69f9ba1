/*
 * Shows a centered dialog that lists every attached USB device with its name, product id, vendor
 * id and type label, and lets the user pick one as the connected scale. While the dialog is
 * showing, a broadcast receiver reloads the list from UsbScaleManager.listUsbScales on each attach
 * or detach. show registers the receiver and dismiss unregisters it, and a flag keeps those two
 * calls balanced. A tap on a row's connect button goes through ConnectClickListener to the adapter
 * and then to the caller's onConnect callback. When that callback returns true, the tapped device
 * becomes the selected one and every row is redrawn.
 */
package com.ixsalia.setting.scale

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.print.model.type.usb.PrinterType
import com.ixsalia.sapphire.R

/**
 * USB电子秤添加弹出对话框
 */
class UsbScaleDeviceDialog(
    context: Context,
    private val selectedIdentifier: String,
    private val onConnect: (UsbScaleManager.UsbScaleDevice) -> Boolean
) : Dialog(context, com.ixsalia.db.R.style.pos_dialog) {

    private val deviceList: RecyclerView
    private val emptyView: View
    /**
     * This is lateinit because the adapter's own callback refers to it, so it cannot be assigned
     * in one expression.
     */
    private lateinit var adapter: UsbDeviceAdapter

    /**
     * USB设备连接状态广播接收器
     */
    private val usbReceiver = object : BroadcastReceiver() {
        // A broadcast without an intent, or with any other action, is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED ||
                action == UsbManager.ACTION_USB_DEVICE_DETACHED
            ) {
                refreshDeviceList()
            }
        }
    }

    /**
     * Tracks whether usbReceiver is currently registered with the context.
     */
    private var usbReceiverRegistered = false

    init {
        setContentView(R.layout.dialog_usb_scale_device_list)
        deviceList = findViewById<RecyclerView>(R.id.rv_usb_device_list)!!
        emptyView = findViewById<View>(R.id.ll_usb_device_empty)!!
        // The caller decides whether the device was added; only on true does the "已连接" mark move
        // to this row and off the old one.
        adapter = UsbDeviceAdapter(selectedIdentifier) { item ->
            val added = onConnect(item)
            if (added) {
                adapter.setSelectedIdentifier(item.identifier)
                adapter.notifyDataSetChanged()
            }
        }
        deviceList.layoutManager = LinearLayoutManager(context)
        deviceList.adapter = adapter
        findViewById<TextView>(R.id.tv_usb_device_cancel)!!.setOnClickListener(
            CancelClickListener(this)
        )
        setCanceledOnTouchOutside(false)
    }

    /**
     * The list is reloaded on every show, so devices plugged in while the dialog was hidden appear
     * even though no broadcast arrived for them.
     */
    override fun show() {
        super.show()
        applyDialogWindow()
        registerUsbReceiver()
        refreshDeviceList()
    }

    /**
     * The receiver is removed before the dialog closes, so no refresh can run against a dismissed
     * dialog.
     */
    override fun dismiss() {
        unregisterUsbReceiver()
        super.dismiss()
    }

    /**
     * 注册USB设备广播接收器
     */
    private fun registerUsbReceiver() {
        // This guard keeps a second show from registering the same receiver twice.
        if (usbReceiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        context.registerReceiver(usbReceiver, filter)
        usbReceiverRegistered = true
    }

    /**
     * 注销USB设备广播接收器
     */
    private fun unregisterUsbReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so a
        // dismiss without a prior show is a no-op here.
        if (!usbReceiverRegistered) return
        context.unregisterReceiver(usbReceiver)
        usbReceiverRegistered = false
    }

    /**
     * 应用对话框窗口样式
     */
    private fun applyDialogWindow() {
        window?.let { dialogWindow ->
            dialogWindow.setGravity(Gravity.CENTER)
            val layoutParams = dialogWindow.attributes
            // Width and height wrap the content, and the window is centered on screen.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.setAttributes(layoutParams)
        }
    }

    /**
     * 刷新USB设备列表
     */
    private fun refreshDeviceList() {
        // Every attached device is listed, not only scales, and the type label shows what each one
        // is configured as.
        val deviceListItems = UsbScaleManager.listUsbScales(context)
        // An empty result shows the empty view and hides the list; otherwise the reverse.
        emptyView.visibility = if (deviceListItems.isEmpty()) View.VISIBLE else View.GONE
        deviceList.visibility = if (deviceListItems.isEmpty()) View.GONE else View.VISIBLE
        adapter.setNewData(deviceListItems)
    }

    /**
     * USB设备列表适配器
     */
    class UsbDeviceAdapter(
        private var selectedIdentifier: String,
        val onConnect: (UsbScaleManager.UsbScaleDevice) -> Unit
    ) : BaseQuickAdapter<UsbScaleManager.UsbScaleDevice, BaseViewHolder>(R.layout.item_usb_scale_device) {

        override fun convert(helper: BaseViewHolder, item: UsbScaleManager.UsbScaleDevice) {
            helper.setText(com.ixsalia.vip.R.id.tv_usb_device_name, getDeviceName(item))
                .setText(R.id.tv_usb_device_pid, item.device.productId.toString())
                .setText(R.id.tv_usb_device_vid, item.device.vendorId.toString())
                .setText(R.id.tv_usb_device_type, getTypeLabel(item.property))
            val actionView = helper.getView<TextView>(R.id.tv_usb_device_action)
            // Identifiers are "vid,pid", so two plugged-in devices of the same model both show as
            // connected.
            if (item.identifier == selectedIdentifier) {
                actionView.text = "已连接"
                actionView.setTextColor(0xFFFF4F3A.toInt())
                actionView.setBackgroundResource(R.drawable.bg_usb_scale_device_connected)
                // The connected row gets no listener, so tapping it again does nothing.
                actionView.setOnClickListener(null)
            } else {
                actionView.text = "连接"
                actionView.setTextColor(0xFF333333.toInt())
                actionView.setBackgroundResource(R.drawable.bg_usb_scale_device_button)
                actionView.setOnClickListener(ConnectClickListener(this, item))
            }
        }

        private fun getDeviceName(item: UsbScaleManager.UsbScaleDevice): String {
            // A missing property or an empty configured name falls back to the system device name.
            return item.property?.name.orEmpty().ifEmpty {
                item.device.deviceName
            }
        }

        private fun getTypeLabel(printerType: PrinterType?): String {
            // Type codes map to labels: 1 is printer, 3 is scale and 4 is customer display. Any
            // other code, or no property at all, shows "未知".
            return when (printerType?.type) {
                1 -> "打印机"
                3 -> "电子秤"
                4 -> "客显"
                else -> "未知"
            }
        }

        /**
         * This only stores the value; the caller must notify the adapter for rows to redraw.
         */
        fun setSelectedIdentifier(selectedIdentifier: String) {
            this.selectedIdentifier = selectedIdentifier
        }
    }
}
