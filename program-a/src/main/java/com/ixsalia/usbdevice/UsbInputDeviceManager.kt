/*
 * Watches the platform input-device list and the attached USB devices, sorts each input device
 * into keyboard/mouse, barcode scanner, card reader or unknown, and records the result in
 * UsbDeviceTable. register stores a context, clears the per-id maps, attaches deviceListener and
 * classifies every device already present. Later add, remove and change callbacks flow through
 * handleDeviceAdded, handleDeviceRemoved and handleDeviceChanged, and each ends by broadcasting
 * ACTION_DEVICE_CHANGED. A device that stays unknown is handed to classifyAndLogDevice, which
 * either marks matching stored rows active or shows a selection dialog. The two cached lists stay
 * empty until refreshCaches runs, and the find and has lookups read only those lists.
 */
package com.ixsalia.usbdevice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.view.InputDevice
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.db.tablemodel.UsbDeviceTable
import com.ixsalia.usbdevice.dialog.UsbDeviceSelectDialog
import com.ixsalia.util.log.AppLogger
import com.mw.reader.UsbReaderSupport
import java.util.Locale

object UsbInputDeviceManager {
    private const val TAG = "LqkUsbManage"
    /**
     * Broadcast action sent by notifyChanged after every add, remove or change callback that has a
     * context.
     */
    private const val ACTION_DEVICE_CHANGED = "com.ixsalia.usbdevice.action.INPUT_DEVICE_CHANGED"

    // Device type codes as stored in the usb device table
    private object DeviceType {
        /**
         * UNKNOWN is never written by storeInputDevice and is dropped by loadDeviceTypes, so
         * stored type lookups only ever yield the other three codes.
         */
        const val UNKNOWN = 0
        const val KEYBOARD_OR_MOUSE = 8
        const val SCAN_BARCODE = 9
        const val CARD_READER = 10
    }

    /**
     * Set by register and cleared by unregister; while it is null, device callbacks neither
     * broadcast nor open the selection dialog.
     */
    @SuppressLint("StaticFieldLeak")
    internal var appContext: Context? = null
    /**
     * Both system services are fetched from the application context on first use, not from the
     * context passed to register.
     */
    private val usbManagerDelegate = lazy { (RootApplication.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager) }
    private val inputManagerDelegate = lazy { (RootApplication.getApplication().getSystemService(Context.INPUT_SERVICE) as InputManager) }
    private val usbManager by usbManagerDelegate
    internal val inputManager by inputManagerDelegate

    /**
     * Filled only by refreshCaches from getDevicesTypeEight; findConnectedDevice and
     * hasCachedDevice search it.
     */
    private val cachedDevices = mutableListOf<LqkUsbDevice>()
    /**
     * Filled only by refreshCaches from getDevicesTypeNine; findCachedInputDevice searches it.
     */
    private val cachedInputDevices = mutableListOf<LqkUsbDevice>()
    /**
     * Keyed by input device id and filled only on KitKat and later; removal needs it because the
     * remove callback supplies only the id, so this is where the vendor and product ids come from.
     */
    internal val vendorProductMap = mutableMapOf<Int, Pair<Int, Int>>()
    /**
     * Input device id to type code, kept in step with vendorProductMap on add, remove, register
     * and unregister.
     */
    internal val deviceTypeMap = mutableMapOf<Int, Int>()

    /**
     * Makes register and unregister no-ops when repeated, so the listener is attached at most
     * once.
     */
    private var registered = false

    /**
     * Compared by exact, case-sensitive equality in removeStaleDevices, isExcludedName and
     * isNotExcludedName.
     */
    private val excludedProductNames = arrayOf(
        "Telink 2.4G Mouse",
        "Telink Wireless Receiver",
        "HS6209 2.4G Wireless Receiver",
        "CX 2.4G Receiver",
        "SINO WEALTH USB KEYBOARD",
        "HID 040b:6543",
        "SIGMACHIP USB Keyboard Mouse",
        "Celltel Keyboard QJ38",
        "HID 1018:1007",
        "CX 2.4G Receiver/2.4G Mouse",
        "ILITEK-TP",
        "Virtual PRN",
        "zkb_input",
        "USB KEYBOARD",
        "YK 2.4G Wireless Device Mouse",
        "YK 2.4G Wireless Device Consumer Control",
        "YK 2.4G Wireless Device System Control",
        "SEM USB Keyboard",
        "SEM USB Keyboard System Control",
        "SEM USB Keyboard Consumer Control",
        "AMR-TOUCH-MOUSE 202110 USB KEYBOARD",
        "2.4G Mouse"
    )

    // A vendor/product pair that is never treated as an external input device
    fun isIgnoredVendorProduct(vendorId: Int, productId: Int): Boolean {
        return vendorId == 8746 && productId == 1
    }

    /**
     * Opens a table only for this call and returns whatever markProductInvalid reports.
     */
    fun markProductInvalid(productId: Int): Boolean {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val success = tb.markProductInvalid(productId)
        tb.close()
        return success
    }

    /**
     * Calls after the first successful one return at once and keep the first context. The listener
     * is attached before the initial scan, so a device plugged in during the scan can also reach
     * handleDeviceAdded.
     */
    fun register(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return
        }
        if (registered) {
            return
        }
        appContext = context
        vendorProductMap.clear()
        deviceTypeMap.clear()
        inputManager.registerInputDeviceListener(deviceListener, null)
        registered = true
        initializeInputDevices()
    }

    /**
     * Clears the maps and the context but leaves the cached lists and any open dialog untouched.
     */
    fun unregister() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !registered) {
            return
        }
        inputManager.unregisterInputDeviceListener(deviceListener)
        registered = false
        appContext = null
        vendorProductMap.clear()
        deviceTypeMap.clear()
    }

    /**
     * Stored types and supported reader keys are loaded once for the whole pass rather than per
     * device. USB devices are keyed "vendorId:productId" so each input device can be paired with
     * its USB descriptor. The table stays open across the loop and is closed in finally even if a
     * store throws.
     */
    private fun initializeInputDevices() {
        val deviceTypes = loadDeviceTypes()
        val usbKeysWithCardReader = findSupportedUsbDeviceKeys()
        val usbDevices = usbManager.getDeviceList().values
        // associateBy keeps the last device for a repeated key, so two identical USB devices
        // collapse into one entry.
        val usbDeviceByKey = usbDevices.associateBy { it.vendorId.toString() + ":" + it.productId }
        // Shared across the loop so several input devices with one vendor/product pair, for
        // example two nodes of one receiver both giving "1234:5", are saved only once.
        val storedDeviceKeys = mutableSetOf<String>()
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val ids = InputDevice.getDeviceIds()
        AppLogger.debug(TAG, "initializeInputDevices deviceCount=${ids.size}, cardReaderCount=${usbKeysWithCardReader.size}")
        try {
            ids.forEach { id ->
                val inputDevice = inputManager.getInputDevice(id)
                if (inputDevice == null || isExcludedInputDevice(inputDevice)) {
                    logSkipDevice("register", inputDevice)
                    return@forEach
                }
                val type = classifyInputDevice(inputDevice, usbKeysWithCardReader, deviceTypes)
                // Below KitKat no ids are recorded, so a later removal of this device cannot mark
                // it disconnected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    vendorProductMap[id] = Pair(inputDevice.vendorId, inputDevice.productId)
                }
                deviceTypeMap[id] = type
                storeInputDevice(tb, inputDevice, type, usbDeviceByKey, storedDeviceKeys)
                logDeviceType("register", inputDevice, type)
            }
        } finally {
            tb.close()
        }
        logUsbDevices(usbKeysWithCardReader, deviceTypes)
    }

    /**
     * Any input device whose "vendorId:productId" is in this set is classified as a card reader
     * ahead of every other rule.
     */
    private fun findSupportedUsbDeviceKeys(): Set<String> {
        return usbManager.deviceList.values
            .filter { UsbReaderSupport.isSupported(it) }
            .map { it.vendorId.toString() + ":" + it.productId }
            .toSet()
    }

    /**
     * Rows flagged deleted and rows of any other type are dropped; if several rows share a key,
     * the later row's type wins.
     */
    private fun loadDeviceTypes(): Map<String, Int> {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        try {
            return tb.queryAllDevices()
                .asSequence()
                .filter { it.nDeletionFlag != 1 }
                .filter { it.deviceType == DeviceType.SCAN_BARCODE || it.deviceType == DeviceType.KEYBOARD_OR_MOUSE || it.deviceType == DeviceType.CARD_READER }
                .associate { "${it.vendorId}:${it.productId}" to it.deviceType }
        } finally {
            tb.close()
        }
    }

    /**
     * Unknown types and pre-KitKat devices are not written. The existing row is read before saving
     * so that, when the save reports a change, a row that held another type can be rewritten with
     * the new one.
     */
    private fun storeInputDevice(
        tb: UsbDeviceTable,
        inputDevice: InputDevice,
        type: Int,
        usbDeviceByKey: Map<String, UsbDevice>,
        storedDeviceKeys: MutableSet<String>
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || type == DeviceType.UNKNOWN) {
            return
        }
        val key = "${inputDevice.vendorId}:${inputDevice.productId}"
        val usbDevice = usbDeviceByKey[key]
        // The key is added only after a save reports a change, so a failed save lets a later
        // device with the same key try again.
        if (key in storedDeviceKeys) {
            AppLogger.debug(TAG, "skip duplicate inputDevice{key=$key}")
            return
        }
        val existing = tb.queryAllDevices().firstOrNull { it.vendorId == inputDevice.vendorId && it.productId == inputDevice.productId }
        // Descriptor fields come from the matching USB device when there is one; otherwise class
        // and protocol are -1 and the input device name stands in. serialNumber holds the
        // vendor:product key, not a hardware serial.
        val changed = tb.saveDeviceType(
            LqkUsbDevice(
                _id = -1L,
                deviceId = inputDevice.id,
                name = usbDevice?.deviceName ?: inputDevice.name,
                vendorId = inputDevice.vendorId,
                productId = inputDevice.productId,
                deviceClass = usbDevice?.deviceClass ?: -1,
                protocol = usbDevice?.deviceProtocol ?: -1,
                manufacturer = usbDevice?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) it.manufacturerName else "" } ?: "",
                productName = usbDevice?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) it.productName ?: inputDevice.name else inputDevice.name } ?: inputDevice.name,
                serialNumber = key,
                deviceType = type,
                nState = 1
            ),
            type
        )
        if (changed && existing != null && existing.deviceType != type) {
            tb.updateDeviceType(existing.copy(
                deviceType = type
            ))
        }
        if (changed) {
            storedDeviceKeys += key
        }
        AppLogger.debug(TAG, "store inputDevice{vendorId=${inputDevice.vendorId}, productId=${inputDevice.productId}, type=${typeName(type)}, success=$changed}")
    }

    /**
     * Uses a fresh empty key set, so there is no duplicate check across calls. Any exception is
     * printed and swallowed, and the table is always closed.
     */
    internal fun storeInputDevice(inputDevice: InputDevice, type: Int) {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        try {
            storeInputDevice(tb, inputDevice, type, usbManager.deviceList.values.associateBy { it.vendorId.toString() + ":" + it.productId }, mutableSetOf())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            tb.close()
        }
    }

    /**
     * Logging only; the USB-level types computed here are not stored or used anywhere else.
     */
    private fun logUsbDevices(usbKeysWithCardReader: Set<String>, deviceTypes: Map<String, Int>) {
        usbManager.getDeviceList().values.forEach { device ->
            val type = classifyUsbDevice(device, usbKeysWithCardReader, deviceTypes)
            val manufacturer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) device.manufacturerName ?: "" else ""
            val productName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) device.productName ?: "" else device.deviceName
            AppLogger.debug(TAG, "register usbDevice{name=${device.deviceName}, manufacturer=$manufacturer, productName=$productName, vendorId=${device.vendorId}, productId=${device.productId}, deviceClass=${device.deviceClass}, interfaceCount=${device.interfaceCount}, type=${typeName(type)}}")
        }
    }

    /**
     * Rules are applied in a fixed order, and the first match wins: null or virtual devices, then
     * fixed card reader ids and names, then scanner ids and name words, then the stored type, then
     * keyboard or mouse sources. A device named " USB Barcode Reader " becomes "usb barcode
     * reader", matches "barcode" and is a scanner even if the table stores it as a keyboard. Below
     * KitKat the key is null, so only names and sources count.
     */
    private fun classifyInputDevice(inputDevice: InputDevice?, usbKeysWithCardReader: Set<String>, deviceTypes: Map<String, Int>): Int {
        if (inputDevice == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && inputDevice.isVirtual)) {
            return DeviceType.UNKNOWN
        }
        val key = vendorProductKey(inputDevice)
        val name = (inputDevice.name ?: "").trim().lowercase(Locale.US)
        if (key == "13503:65283" || name == "stc stc usb keyboard" || key != null && key in usbKeysWithCardReader) {
            return DeviceType.CARD_READER
        }
        if (key == "1035:25923" || name == "hid 040b:6543" || name.contains("scanner") || name.contains("barcode") || name.contains("scan gun")) {
            return DeviceType.SCAN_BARCODE
        }
        val storedType = key?.let { deviceTypes[it] }
        return when {
            storedType == DeviceType.SCAN_BARCODE -> DeviceType.SCAN_BARCODE
            storedType == DeviceType.KEYBOARD_OR_MOUSE -> DeviceType.KEYBOARD_OR_MOUSE
            storedType == DeviceType.CARD_READER -> DeviceType.CARD_READER
            isKeyboard(inputDevice) || isMouse(inputDevice) -> DeviceType.KEYBOARD_OR_MOUSE
            else -> DeviceType.UNKNOWN
        }
    }

    /**
     * Same order as classifyInputDevice, but the name is the untrimmed manufacturer plus product.
     * The fallback needs a HID class and a keyword: a HID device named "Generic" + "USB Keyboard"
     * gives "generic usb keyboard" and becomes KEYBOARD_OR_MOUSE.
     */
    private fun classifyUsbDevice(device: UsbDevice, usbKeysWithCardReader: Set<String>, deviceTypes: Map<String, Int>): Int {
        if (isIgnoredVendorProduct(device.vendorId, device.productId)) {
            return DeviceType.UNKNOWN
        }
        val key = device.vendorId.toString() + ":" + device.productId
        val name = getDisplayName(device).lowercase(Locale.US)
        if (key == "13503:65283" || name == "stc stc usb keyboard" || key in usbKeysWithCardReader) {
            return DeviceType.CARD_READER
        }
        if (key == "1035:25923" || name == "hid 040b:6543" || name.contains("scanner") || name.contains("barcode") || name.contains("scan gun")) {
            return DeviceType.SCAN_BARCODE
        }
        val storedType = deviceTypes[key]
        return when {
            storedType == DeviceType.SCAN_BARCODE -> DeviceType.SCAN_BARCODE
            storedType == DeviceType.KEYBOARD_OR_MOUSE -> DeviceType.KEYBOARD_OR_MOUSE
            storedType == DeviceType.CARD_READER -> DeviceType.CARD_READER
            isHidDevice(device) && (name.contains("keyboard") || name.contains("consumer control") || name.contains("system control") || name.contains("mouse")) -> DeviceType.KEYBOARD_OR_MOUSE
            else -> DeviceType.UNKNOWN
        }
    }

    // Touchscreens, placeholder ids and built-in keys/controls are not treated as external input devices
    internal fun isExcludedInputDevice(inputDevice: InputDevice): Boolean {
        if (hasSource(inputDevice, InputDevice.SOURCE_TOUCHSCREEN) ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (inputDevice.vendorId == 0 && inputDevice.productId == 0 || inputDevice.vendorId == 1 && inputDevice.productId == 1 || isIgnoredVendorProduct(inputDevice.vendorId, inputDevice.productId))
        ) {
            return true
        }
        // Names are trimmed and lower-cased first; the regex matches names such as "fdd1a.pwm".
        val name = (inputDevice.name ?: "").trim().lowercase(Locale.US)
        val internalControl = name == "adc-keys" ||
            name == "gpio-keys" ||
            name.contains("pwrkey") ||
            name.contains("powerkey") ||
            name.contains("touchscreen") ||
            name.contains("ilitek") && name.contains("tp") ||
            Regex("^fdd[0-9a-f]+\\.pwm\$").matches(name)
        return internalControl
    }

    /**
     * The keyboard source alone is not enough; a device reporting KEYBOARD_TYPE_NONE, such as one
     * with only a few buttons, fails.
     */
    private fun isKeyboard(inputDevice: InputDevice): Boolean {
        val hasKeyboardSource = hasSource(inputDevice, InputDevice.SOURCE_KEYBOARD)
        return hasKeyboardSource && (inputDevice.keyboardType == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC || inputDevice.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC)
    }

    private fun isMouse(inputDevice: InputDevice): Boolean {
        return hasSource(inputDevice, InputDevice.SOURCE_MOUSE)
    }

    /**
     * Every bit of the source must be present. Touchscreen and mouse share the pointer class bit,
     * so a touchscreen alone does not count as a mouse.
     */
    private fun hasSource(inputDevice: InputDevice, source: Int): Boolean {
        return (inputDevice.sources and source) == source
    }

    /**
     * True if the device itself or any one of its interfaces declares the HID class.
     */
    private fun isHidDevice(device: UsbDevice): Boolean {
        if (device.deviceClass == UsbConstants.USB_CLASS_HID) {
            return true
        }
        for (i in 0 until device.interfaceCount) {
            if (device.getInterface(i).interfaceClass == UsbConstants.USB_CLASS_HID) {
                return true
            }
        }
        return false
    }

    /**
     * On Lollipop and later, null and blank parts are skipped, so a device with neither name gives
     * "". Earlier releases use the device path instead.
     */
    private fun getDisplayName(device: UsbDevice): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return listOf(device.manufacturerName, device.productName)
                .filterNotNull()
                .filter { it.isNotBlank() }
                .joinToString(" ")
        }
        return device.deviceName
    }

    /**
     * Returns "vendorId:productId", the same key format used by the table maps and the reader set.
     */
    private fun vendorProductKey(inputDevice: InputDevice): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null
        }
        return inputDevice.vendorId.toString() + ":" + inputDevice.productId
    }

    /**
     * Any code other than the three known ones, including 0, prints as "UNKNOWN".
     */
    internal fun typeName(type: Int): String {
        return when (type) {
            DeviceType.SCAN_BARCODE -> "SCAN_BARCODE"
            DeviceType.KEYBOARD_OR_MOUSE -> "KEYBOARD_OR_MOUSE"
            DeviceType.CARD_READER -> "CARD_READER"
            else -> "UNKNOWN"
        }
    }

    private fun logDeviceType(prefix: String, inputDevice: InputDevice?, type: Int) {
        if (inputDevice == null) {
            AppLogger.debug(TAG, "$prefix inputDevice=null, type=${typeName(type)}")
            return
        }
        // -1 marks ids that cannot be read below KitKat.
        val vendorId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) inputDevice.vendorId else -1
        val productId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) inputDevice.productId else -1
        val isVirtual = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && inputDevice.isVirtual
        AppLogger.debug(TAG, "$prefix inputDevice{id=${inputDevice.id}, name=${inputDevice.name}, vendorId=$vendorId, productId=$productId, sources=${inputDevice.sources}, keyboardType=${inputDevice.keyboardType}, isVirtual=$isVirtual, type=${typeName(type)}}")
    }

    internal fun logSkipDevice(prefix: String, inputDevice: InputDevice?) {
        if (inputDevice == null) {
            AppLogger.debug(TAG, "$prefix skip inputDevice=null")
            return
        }
        val vendorId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) inputDevice.vendorId else -1
        val productId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) inputDevice.productId else -1
        AppLogger.debug(TAG, "$prefix skip inputDevice{id=${inputDevice.id}, name=${inputDevice.name}, vendorId=$vendorId, productId=$productId}")
    }

    /**
     * Replaces both lists completely; rows with the ignored vendor/product pair are left out of
     * both.
     */
    fun refreshCaches() {
        cachedDevices.clear()
        cachedDevices.addAll(loadStoredDevices().filterNot { isIgnoredVendorProduct(it.vendorId, it.productId) })
        cachedInputDevices.clear()
        cachedInputDevices.addAll(loadStoredInputDevices().filterNot { isIgnoredVendorProduct(it.vendorId, it.productId) })
    }

    private fun loadStoredDevices(): List<LqkUsbDevice> {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val devices = tb.getDevicesTypeEight()
        tb.close()
        return devices
    }

    private fun loadStoredInputDevices(): List<LqkUsbDevice> {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val devices = tb.getDevicesTypeNine()
        tb.close()
        return devices
    }

    /**
     * Despite the name, nothing is deleted: top rows whose productId matches an attached,
     * non-excluded USB device are marked active. Below Lollipop the filter rejects every device,
     * so nothing happens. Matching uses productId alone, so different vendors with equal product
     * ids still match. devs1 is non-empty exactly when devs2 is.
     */
    fun removeStaleDevices() {
        val devices = usbManager.deviceList.values.toMutableList()
            .filter {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    it.productName !in excludedProductNames
            }

        val tb = UsbDeviceTable(RootApplication.getApplication())
        val devs = tb.getTopDevices()
        val productIds = devices.map { it.productId }.toSet()
        val devs1 =
            devices.filter { it.productId in devs.map { device -> device.productId } }
        val devs2 =
            devs.filter { it.productId in productIds }
        if (devs1.isNotEmpty()) {
            tb.markDevicesActive(devs2)
        }
        tb.close()
    }

    fun isExcludedName(name: String): Boolean = name in excludedProductNames

    fun isNotExcludedName(name: String): Boolean = name !in excludedProductNames

    /**
     * Caches are reloaded only when the insert reports success.
     */
    fun saveDevices(lqkUsbDevice: MutableList<LqkUsbDevice>): Boolean {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val success = tb.insertDevices(lqkUsbDevice)
        tb.close()
        if (success) {
            refreshCaches()
        }
        return success
    }

    /**
     * Passes the row to markDeleted and reloads the caches only when that succeeds.
     */
    fun saveDevice(device: LqkUsbDevice): Boolean {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        val success = tb.markDeleted(device)
        tb.close()
        if (success) {
            refreshCaches()
        }
        return success
    }

    /**
     * Searches cachedDevices, not the input-type list.
     */
    fun hasCachedDevice(inputDevice: InputDevice): Boolean {
        return findConnectedDevice(inputDevice) != null
    }

    /**
     * Both ids must match; below KitKat the predicate is always false, so the result is null.
     */
    fun findCachedInputDevice(inputDevice: InputDevice): LqkUsbDevice? {
        return cachedInputDevices.firstOrNull {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && it.productId == inputDevice.productId && it.vendorId == inputDevice.vendorId
        }
    }

    fun findConnectedDevice(inputDevice: InputDevice): LqkUsbDevice? {
        return cachedDevices.firstOrNull {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && it.productId == inputDevice.productId && it.vendorId == inputDevice.vendorId
        }
    }

    /**
     * Builds the row offered in the selection dialog: type UNKNOWN, empty name and serial, and -1
     * ids below KitKat.
     */
    private fun toStoredDevice(device: InputDevice): LqkUsbDevice {
        return LqkUsbDevice(
            _id = -1L,
            deviceId = device.id,
            name = "",
            vendorId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) device.vendorId else -1,
            productId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) device.productId else -1,
            deviceClass = -1,
            protocol = -1,
            manufacturer = "",
            productName = device.name ?: "",
            serialNumber = "",
            deviceType = DeviceType.UNKNOWN,
            nState = 1
        )
    }

    /**
     * At most one dialog is kept; a new one replaces it once it is no longer showing.
     */
    @SuppressLint("StaticFieldLeak")
    private var selectDialog: UsbDeviceSelectDialog? = null

    fun createDialog(context: Context) = UsbDeviceSelectDialog(context)

    /**
     * Returns true only when the dialog is shown or extended. Ignored and excluded devices return
     * false at once. If top rows share this productId, they are marked active and no dialog
     * appears. Below KitKat there is no match, so the dialog path is always taken. The table is
     * closed on both paths.
     */
    fun classifyAndLogDevice(device: InputDevice, mContext: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isIgnoredVendorProduct(device.vendorId, device.productId)) {
            return false
        }
        if (isNotExcludedName(device.name)) {
            val db = UsbDeviceTable(RootApplication.getApplication())
            val devs = db.getTopDevices()
            val matched = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                devs.filter { it.productId == device.productId }
            } else null
            if (!matched.isNullOrEmpty()) {
                db.markDevicesActive(matched)
            } else {
                val lqkUsbDevice = toStoredDevice(device)
                // A dialog that is still showing gets the new row appended; otherwise a new dialog
                // is created and shown with a one-item list.
                val dialog = selectDialog?.takeIf { it.isShowing } ?: createDialog(mContext).also { selectDialog = it }
                if (dialog.isShowing) {
                    dialog.showAndAdd(lqkUsbDevice)
                } else {
                    val list = mutableListOf<LqkUsbDevice>()
                    list.add(lqkUsbDevice)
                    dialog.show(list)
                }
                db.close()
                return true
            }
            db.close()
        }
        return false
    }

    private val deviceListener = object : InputManager.InputDeviceListener {
        override fun onInputDeviceAdded(deviceId: Int) {
            handleDeviceAdded(deviceId)
        }

        override fun onInputDeviceRemoved(deviceId: Int) {
            handleDeviceRemoved(deviceId)
        }

        override fun onInputDeviceChanged(deviceId: Int) {
            handleDeviceChanged(deviceId)
        }
    }

    /**
     * Applies the same exclusion and classification as the initial scan, but reloads reader keys
     * and stored types from the table for each event. storeInputDevice skips UNKNOWN, so an
     * unknown device is not written here before the dialog runs.
     */
    private fun handleDeviceAdded(deviceId: Int) {
        val device = inputManager.getInputDevice(deviceId)
        if (device == null || isExcludedInputDevice(device)) {
            logSkipDevice("onAdd", device)
            return
        }
        val type = classifyAndLog("onAdd", device)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vendorProductMap[deviceId] = Pair(device.vendorId, device.productId)
        }
        deviceTypeMap[deviceId] = type
        storeInputDevice(device, type)
        // A device of no known type is offered to the cashier, who says what it is.
        if (type == DeviceType.UNKNOWN) appContext?.let { classifyAndLogDevice(device, it) }
        appContext?.let { notifyChanged(it) }
    }

    /**
     * disconnect runs only if the id was recorded on add, which needs KitKat and a device that was
     * not excluded.
     */
    private fun handleDeviceRemoved(deviceId: Int) {
        vendorProductMap.remove(deviceId)?.let { (vendorId, productId) ->
            disconnect(Pair(vendorId, productId))
        }
        deviceTypeMap.remove(deviceId)
        appContext?.let { notifyChanged(it) }
    }

    /**
     * Only broadcasts; the stored type and maps for the id are not re-evaluated.
     */
    private fun handleDeviceChanged(deviceId: Int) {
        appContext?.let { notifyChanged(it) }
    }

    /**
     * Marks the stored vendor/product pair disconnected through setHubStatus and logs the result;
     * the table is closed even if the update throws.
     */
    internal fun disconnect(it: Pair<Int, Int>) {
        val tb = UsbDeviceTable(RootApplication.getApplication())
        try {
            val success = tb.setHubStatus(it.first, it.second, false)
            AppLogger.debug(TAG, "update inputDeviceState{vendorId=${it.first}, productId=${it.second}, connected=false, success=$success}")
        } finally {
            tb.close()
        }
    }

    /**
     * Reads the supported reader keys and the table on every call, so results reflect the latest
     * stored choices.
     */
    internal fun classifyAndLog(prefix: String, inputDevice: InputDevice?): Int {
        val type = classifyInputDevice(inputDevice, findSupportedUsbDeviceKeys(), loadDeviceTypes())
        logDeviceType(prefix, inputDevice, type)
        return type
    }

    /**
     * setPackage limits delivery of the broadcast to receivers in this app's own package.
     */
    internal fun notifyChanged(context: Context) {
        context.sendBroadcast(Intent(ACTION_DEVICE_CHANGED).setPackage(context.packageName))
    }
}
