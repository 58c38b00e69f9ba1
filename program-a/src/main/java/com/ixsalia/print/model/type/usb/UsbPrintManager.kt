/*
 * Finds USB printers and opens a write channel to them through Android's UsbManager.
 * convertDeviceToPrinter decides what counts as a printer: a type 1 model in printer.json may use
 * any interface with a bulk OUT endpoint, while any other device needs a printer-class interface.
 * open() finds the device again, requires permission already granted, claims the interface and
 * returns a Channel whose write loops bulk transfers and whose close releases the interface before
 * closing the connection.
 */
package com.ixsalia.print.model.type.usb

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.ixsalia.db.DbApplication
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.StreamPrinterDriver
import java.io.IOException

/**
 * Driver of USB printers: the bulk OUT endpoint of the device's printer-class interface (or,
 * for a model known from printer.json, of its first interface with one). Lists the attached
 * printers and looks their models up in printer.json.
 */
object UsbPrintManager : StreamPrinterDriver() {
    /**
     * Timeout in milliseconds for each bulkTransfer call made by the channel's write.
     */
    private const val TRANSFER_TIMEOUT = 5000

    /**
     * Fetched from the application on every access rather than kept in a field.
     */
    private val usbManager: UsbManager
        get() = DbApplication.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager

    override fun accepts(printer: PrinterInfo): Boolean = printer is UsbPrinterInfo

    /**
     * Scans interfaces and their endpoints in order and returns the first bulk OUT endpoint with
     * its interface; with anyClass false, interfaces that are not printer class are skipped. Null
     * when none qualifies.
     */
    private fun findBulkOut(device: UsbDevice, anyClass: Boolean): Pair<UsbInterface, UsbEndpoint>? {
        for (i in 0 until device.interfaceCount) {
            val intf = device.getInterface(i)
            if (!anyClass && intf.interfaceClass != UsbConstants.USB_CLASS_PRINTER) continue
            for (e in 0 until intf.endpointCount) {
                val ep = intf.getEndpoint(e)
                if (ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.direction == UsbConstants.USB_DIR_OUT) {
                    return intf to ep
                }
            }
        }
        return null
    }

    /**
     * Vendor 1234 and product 5678 give "1234,5678", the same form as the printer.json keys.
     */
    private fun modelKey(vendorId: Int, productId: Int) = "$vendorId,$productId"

    /**
     * A printer info for the device when it is a printer (printer class, or a type 1 model in
     * printer.json), else null.
     */
    fun convertDeviceToPrinter(device: UsbDevice): UsbPrinterInfo? {
        val known = PrinterConfigManager.getInstance(DbApplication.getApplication())
            .findPrinter(modelKey(device.vendorId, device.productId))
        // A model known with another type, such as 3, is treated like an unknown device and needs
        // a printer-class interface.
        val isPrinterModel = known != null && known.type == 1
        if (findBulkOut(device, isPrinterModel) == null) return null
        val info = UsbPrinterInfo(device.vendorId, device.productId, device.deviceName)
        // The name from printer.json replaces the default name only for a known model.
        if (known != null) info.name = known.name
        return info
    }

    fun getPrinterList(): ArrayList<UsbPrinterInfo> {
        val list = ArrayList<UsbPrinterInfo>()
        for (device in usbManager.deviceList.values) {
            convertDeviceToPrinter(device)?.let { list.add(it) }
        }
        return list
    }

    /** The settings of the printer's model from printer.json, or null for an unknown model. */
    fun findPrinterProperty(info: UsbPrinterInfo): PrinterSettings? =
        PrinterConfigManager.getInstance(DbApplication.getApplication())
            .findPrinter(modelKey(info.vendorId, info.productId)) as? PrinterSettings

    @Throws(IOException::class)
    override fun open(printer: PrinterInfo): Channel? {
        val info = printer as UsbPrinterInfo
        val manager = usbManager
        // Matching on the path as well keeps two printers of one model apart; when the saved path
        // matches no device, the first device with the same ids is used.
        val device = manager.deviceList.values.firstOrNull {
            it.deviceName == info.path && it.vendorId == info.vendorId && it.productId == info.productId
        } ?: manager.deviceList.values.firstOrNull {
            it.vendorId == info.vendorId && it.productId == info.productId
        } ?: return null
        // Returns null instead of asking for permission, so the caller gets no channel until
        // permission exists.
        if (!manager.hasPermission(device)) return null
        // Here anyClass is true, so any interface with a bulk OUT endpoint is used, whatever
        // printer.json says.
        val (intf, endpoint) = findBulkOut(device, true) ?: return null
        val connection = manager.openDevice(device) ?: return null
        // The true argument forces the claim; when it still fails, the connection is closed before
        // returning null.
        if (!connection.claimInterface(intf, true)) {
            connection.close()
            return null
        }
        return object : Channel {
            override fun write(data: ByteArray, offset: Int, length: Int) {
                var sent = 0
                while (sent < length) {
                    // bulkTransfer returns the bytes it sent, and the loop resumes from offset +
                    // sent: if 16384 of 20000 bytes go through, the next call sends the remaining
                    // 3616 from offset + 16384.
                    val transferred = connection.bulkTransfer(endpoint, data, offset + sent, length - sent, TRANSFER_TIMEOUT)
                    if (transferred < 0) throw IOException("usb transfer failed")
                    sent += transferred
                }
            }

            override fun close() {
                connection.releaseInterface(intf)
                connection.close()
            }
        }
    }
}
