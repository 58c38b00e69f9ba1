/*
 * Checks attached USB printers and, for a full scan, printers reported by a Bluetooth discovery
 * session. Each printer with a matching settings entry and protocol 1 or 2 is saved as a printer
 * selection and connected. Each scan builds one AddResult and one identifier set seeded from the
 * saved selections, and both phases share them, so a printer seen twice counts as existing the
 * second time. Discovery ends on completion, cancellation or a five-second TimeoutRunnable, and
 * each of these calls finish, which delivers the result once on the main thread. The companion
 * also stores the never-prompt preference.
 */
package com.ixsalia.print

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrintTask
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.PrinterSession
import com.ixsalia.print.model.type.usb.PrinterConfigManager
import com.ixsalia.print.model.type.usb.PrinterSettings
import com.ixsalia.print.model.type.usb.UsbPrintManager
import com.ixsalia.print.model.type.usb.UsbPrinterInfo
import com.ixsalia.print.usage.PrintUsageManager
import com.ixsalia.print.usage.PrinterUsageHelper
import kotlin.jvm.JvmStatic

class AutoAddPrinterManager private constructor(context: Context) {
    /**
     * Counts for one scan: found counts candidate printers (for USB, only those with a settings
     * entry), existing those already saved, and added those newly saved. A found printer that is
     * neither existing nor added failed a settings, protocol or selection check.
     */
    class AddResult {
        var addedCount: Int = 0
        var foundCount: Int = 0
        var existingCount: Int = 0

        fun hasAdded(): Boolean {
            return this.addedCount > 0
        }

        fun hasFound(): Boolean {
            return this.foundCount > 0
        }

        fun hasExisting(): Boolean {
            return this.existingCount > 0
        }
    }

    interface AddCallback {
        fun onAddFinished(result: AddResult)
    }

    /**
     * Holds the application context, so the manager keeps no reference to the calling activity.
     */
    private val context: Context = context.applicationContext
    private val lqkPrintManager: PrintUsageManager = PrintUsageManager.getInstance(this.context)
    private val printManager: PrintManager = PrintManager

    private val mainHandler = Handler(Looper.getMainLooper())
    private var discoverySession: PrintTask? = null
    /**
     * Set by finish and cleared when discovery starts, so only the first of completion,
     * cancellation and the timeout delivers the result.
     */
    private var finished = false

    fun startAutoAdd(callback: AddCallback?) {
        this.scan(true, null, callback)
    }

    fun autoAddUsb(device: UsbDevice?, callback: AddCallback?) {
        this.scan(false, device, callback)
    }

    /**
     * A given USB device is the only USB printer checked; otherwise every attached USB device is.
     * Discovery runs only for startAutoAdd, and only when Bluetooth printing is available and the
     * adapter is on. In every other case the USB-only result is delivered at once.
     */
    private fun scan(
        includeBluetooth: Boolean,
        device: UsbDevice?,
        callback: AddCallback?,
    ) {
        val result = AddResult()
        val addedIdentifiers: HashSet<String?> = this.collectExistingIdentifiers()
        if (device != null) {
            this.addUsbDevice(device, addedIdentifiers, result)
        } else {
            this.scanUsbDevices(addedIdentifiers, result)
        }
        if (includeBluetooth && this.isBluetoothReady()) {
            this.startBluetoothDiscovery(addedIdentifiers, result, callback)
        } else {
            this.notifyResult(callback, result)
        }
    }

    private fun scanUsbDevices(addedIdentifiers: HashSet<String?>, result: AddResult) {
        val usbManager =
            context.getSystemService(Context.USB_SERVICE) as? UsbManager
        if (usbManager == null) {
            return
        }

        val devices = usbManager.deviceList
        for (usbDevice in devices.values) {
            this.addUsbDevice(usbDevice, addedIdentifiers, result)
        }
    }

    private fun addUsbDevice(
        usbDevice: UsbDevice,
        addedIdentifiers: HashSet<String?>,
        result: AddResult,
    ) {
        val printerInfo = UsbPrintManager.convertDeviceToPrinter(usbDevice)
        if (printerInfo == null) {
            return
        }
        val setting = UsbPrintManager.findPrinterProperty(printerInfo)
        if (setting == null) {
            return
        }
        // Counted as found only after both lookups succeed; an identifier that is already saved
        // stops here as existing.
        result.foundCount++
        if (addedIdentifiers.contains(printerInfo.identifier)) {
            result.existingCount++
            return
        }

        // Settings are applied before the protocol check because the protocol comes from the
        // settings entry.
        this.applyUsbProperty(printerInfo, setting)
        if (!this.isSupportedProtocol(printerInfo)) {
            return
        }
        val printerSelection = this.toSelection(printerInfo)
        if (printerSelection == null) {
            return
        }
        // The identifier is recorded only when addSelection succeeds, so a later sighting in this
        // scan counts as existing. On failure the printer stays found but not added.
        if (this.lqkPrintManager.addSelection(printerSelection)) {
            addedIdentifiers.add(printerInfo.identifier)
            result.addedCount++
            this.printManager.connect(printerInfo)
        }
    }

    private fun startBluetoothDiscovery(
        addedIdentifiers: HashSet<String?>,
        result: AddResult,
        callback: AddCallback?,
    ) {
        this.discoverySession = this.printManager.openBluetoothPrinterDiscoverySession()
        val currentDiscoverySession = this.discoverySession
        // If no session opens, the USB result is delivered right away and no timeout is posted.
        if (currentDiscoverySession == null) {
            this.notifyResult(callback, result)
            return
        }
        // Cleared before the observer and timeout are set up, so this discovery can deliver its
        // result.
        this.finished = false
        currentDiscoverySession.setObserver(
            DiscoveryListener(
                this,
                addedIdentifiers,
                result,
                callback,
            )
        )
        currentDiscoverySession.start()
        // Stop the discovery after 5 seconds if it has not finished by then
        this.mainHandler.postDelayed(TimeoutRunnable(this, callback, result), 5000L)
    }

    internal fun addNetworkPrinter(
        printerSession: PrinterSession?,
        addedIdentifiers: HashSet<String?>,
        result: AddResult,
    ) {
        if (printerSession == null) {
            return
        }
        val printerInfo = printerSession.printerInfo
        if (printerInfo == null) {
            return
        }

        // Sessions of any other type are ignored without being counted.
        if (printerSession.getType() != 3) {
            return
        }

        // Unlike the USB path, found is counted before the settings lookup, so a printer with no
        // matching settings still counts as found.
        result.foundCount++
        if (addedIdentifiers.contains(printerInfo.identifier)) {
            result.existingCount++
            return
        }

        val printerType =
            PrinterConfigManager.getInstance(this.context).findPrinter("," + printerInfo.name)
        // Fails when the lookup returns nothing or a non-PrinterSettings value, or when the
        // applied protocol is neither 1 nor 2.
        if (!this.applyPrinterProperty(
                printerInfo,
                printerType as? PrinterSettings,
            )
        ) {
            return
        }
        // The name checked here is the one copied from the settings, so an empty settings name is
        // replaced by a generated default.
        if (TextUtils.isEmpty(printerInfo.name)) {
            printerInfo.name = this.lqkPrintManager.createDefaultName(printerInfo)
        }

        val printerSelection = this.toSelection(printerInfo)
        if (printerSelection == null) {
            return
        }
        if (this.lqkPrintManager.addSelection(printerSelection)) {
            addedIdentifiers.add(printerInfo.identifier)
            result.addedCount++
            this.printManager.connect(printerInfo)
        }
    }

    private fun applyPrinterProperty(printerInfo: PrinterInfo, setting: PrinterSettings?): Boolean {
        if (setting == null) {
            return false
        }
        printerInfo.protocol = setting.protocol
        printerInfo.name = setting.name
        printerInfo.setPrintOneSleepMillis(setting.printOneSleepMillis)
        printerInfo.setSendBulkSize(setting.sendBulkSize)
        // A width or height of zero in the settings keeps the printer's current value.
        if (setting.width != 0) {
            printerInfo.width = setting.width
        }
        if (setting.height != 0) {
            printerInfo.height = setting.height
        }
        return this.isSupportedProtocol(printerInfo)
    }

    /**
     * Unlike applyPrinterProperty, also copies isRequireVerify and skips the protocol check, which
     * addUsbDevice does next.
     */
    private fun applyUsbProperty(printerInfo: UsbPrinterInfo, setting: PrinterSettings) {
        printerInfo.protocol = setting.protocol
        printerInfo.name = setting.name
        printerInfo.setPrintOneSleepMillis(setting.printOneSleepMillis)
        printerInfo.setSendBulkSize(setting.sendBulkSize)
        if (setting.width != 0) {
            printerInfo.width = setting.width
        }
        if (setting.height != 0) {
            printerInfo.height = setting.height
        }
        printerInfo.isRequireVerify = setting.isRequireVerify
    }

    /**
     * The flag is set before cancelling, so if cancel leads to onCancelled, the nested finish
     * returns at once. Exceptions from cancel are swallowed so the result is still delivered.
     */
    internal fun finish(callback: AddCallback?, result: AddResult) {
        if (this.finished) {
            return
        }
        this.finished = true
        try {
            val session = this.discoverySession
            if (session != null && session.isRunning()) {
                session.cancel()
            }
        } catch (ignore: Exception) {
        }
        this.notifyResult(callback, result)
    }

    private fun notifyResult(callback: AddCallback?, result: AddResult) {
        if (callback == null) {
            return
        }
        // The callback always runs on the main thread: directly when already there, otherwise
        // posted through mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onAddFinished(result)
        } else {
            this.mainHandler.post(CallbackRunnable(callback, result))
        }
    }

    /**
     * Protocols 1 and 2 each get their own default usages; any other protocol yields null, and the
     * printer is not added.
     */
    private fun toSelection(printerInfo: PrinterInfo): PrinterSelection? {
        when (val protocol = printerInfo.protocol) {
            1 -> {
                return PrinterSelection(printerInfo, PrinterUsageHelper.defaultUsagesForProtocol1())
            }

            2 -> {
                return PrinterSelection(printerInfo, PrinterUsageHelper.defaultUsagesForProtocol2())
            }

            else -> {
                return null
            }
        }
    }

    private fun isSupportedProtocol(printerInfo: PrinterInfo): Boolean {
        return printerInfo.protocol == 1 || printerInfo.protocol == 2
    }

    private fun isBluetoothReady(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return this.printManager.isBluetoothPrintAvailable() && bluetoothAdapter != null && bluetoothAdapter.isEnabled()
    }

    /**
     * Identifiers of all saved selections; the set also accepts a null identifier.
     */
    private fun collectExistingIdentifiers(): HashSet<String?> {
        val identifiers = HashSet<String?>()
        for (printerSelection in this.lqkPrintManager.listSelections()) {
            val printerInfo = printerSelection.printer
            identifiers.add(printerInfo.identifier)
        }
        return identifiers
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AutoAddPrinterManager {
            return AutoAddPrinterManager(context)
        }

        @JvmStatic
        fun isNeverPrompt(context: Context): Boolean {
            // Defaults to false until setNeverPrompt has written the value.
            return context.applicationContext.getSharedPreferences("auto_add_printer", Context.MODE_PRIVATE)
                .getBoolean("never_prompt_auto_add_printer", false)
        }

        @JvmStatic
        fun setNeverPrompt(context: Context, value: Boolean) {
            context.applicationContext.getSharedPreferences("auto_add_printer", Context.MODE_PRIVATE).edit()
                .putBoolean("never_prompt_auto_add_printer", value).apply()
        }
    }
}
