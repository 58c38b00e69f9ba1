package com.ixsalia.pos.hardware

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Pair
import com.ixsalia.basic.RootApplication
import com.ixsalia.customerdisplay.CustomerDisplayCommands
import com.ixsalia.customerdisplay.device.DeviceFactory
import com.ixsalia.customerdisplay.device.DisplayConnection
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

/**
 * The customer display (pole display): its setting, kept in the "customer_display" preferences,
 * and the texts sent to it over its serial port or USB. The display's lamps tell what the number
 * is: ESC s 0 none, 1 price, 2 total, 3 collect, 4 change. Writes run on one worker thread; a
 * disabled or missing display ignores them.
 */
object DisplaySettingRepository {

    private const val PREFERENCES = "customer_display"
    private const val KEY_SETTING = "setting"

    private const val MODE_NONE = 0
    private const val MODE_PRICE = 1
    private const val MODE_TOTAL = 2
    private const val MODE_COLLECT = 3
    private const val MODE_CHANGE = 4

    private val executor = Executors.newSingleThreadExecutor()
    private var connection: DisplayConnection? = null
    private var current: CustomerDisplayConfig? = null

    /** Sends one text under one lamp. */
    class Display internal constructor(private var mode: Int) {
        fun setMode(mode: Int) {
            this.mode = mode
            write(byteArrayOf(0x1b, 0x73, (0x30 + mode).toByte()))
        }

        fun display(text: String) {
            write(modeCommand(mode) + CustomerDisplayCommands.buildTextCommand(text))
        }

        fun showAmount(text: String) = display(text)
    }

    private val priceDisplay = Display(MODE_PRICE)
    private val totalDisplay = Display(MODE_TOTAL)
    private val collectDisplay = Display(MODE_COLLECT)
    private val changeDisplay = Display(MODE_CHANGE)

    private fun modeCommand(mode: Int): ByteArray = when (mode) {
        MODE_TOTAL -> CustomerDisplayCommands.getCommandSetup2()
        MODE_CHANGE -> CustomerDisplayCommands.getCommandSetup4()
        else -> byteArrayOf(0x1b, 0x73, (0x30 + mode).toByte())
    }

    fun getDisplay(): Display = priceDisplay

    fun getCustomerDisplay(): Display = priceDisplay

    fun getTotalDisplay(): Display = totalDisplay

    fun getChangeDisplay(): Display = changeDisplay

    /** The amount still to pay, under the total lamp. */
    fun setPointsDeduction(amount: Double) {
        totalDisplay.display(String.format("%.2f", amount))
    }

    /** Sends a text under the collect lamp (the setting screen's test). */
    fun sendText(text: String) {
        collectDisplay.display(text)
    }

    /** Opens the display again with the current setting. */
    fun refreshDisplay() {
        executor.execute { reopen() }
    }

    // ---------------------------------------------------------------- setting

    /** The persisted setting, or null when none was saved. */
    fun loadSetting(): CustomerDisplayConfig? {
        val json = preferences().getString(KEY_SETTING, null) ?: return null
        return try {
            val stored = JSONObject(json)
            val config = if (stored.optInt("type") == CustomerDisplayConfig.TYPE_ALL_IN) {
                CustomerDisplayConfig(stored.optBoolean("enabled"), stored.optInt("vendorId"), stored.optInt("productId"),
                    stored.optInt("baudrate", CustomerDisplayConfig.DEFAULT_BAUD_RATE))
            } else {
                CustomerDisplayConfig(stored.optBoolean("enabled"), if (stored.has("portName")) stored.optString("portName") else null,
                    stored.optInt("baudrate", CustomerDisplayConfig.DEFAULT_BAUD_RATE))
            }
            config
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The setting in use: the persisted one, else a disabled serial display. */
    @Synchronized
    fun getCurrentSetting(): CustomerDisplayConfig {
        if (current == null) {
            current = loadSetting() ?: CustomerDisplayConfig(false, null as String?, CustomerDisplayConfig.DEFAULT_BAUD_RATE)
        }
        return current!!
    }

    /** Uses a setting from now on (not persisted) and opens the display with it. */
    @Synchronized
    fun setCurrentSetting(setting: CustomerDisplayConfig) {
        current = setting
        refreshDisplay()
    }

    fun saveSetting(setting: CustomerDisplayConfig): Boolean {
        val stored = JSONObject()
        stored.put("type", setting.type)
        stored.put("enabled", setting.isEnabled)
        stored.put("baudrate", setting.baudrate)
        setting.portName?.let { stored.put("portName", it) }
        setting.usbId?.let {
            stored.put("vendorId", it.first)
            stored.put("productId", it.second)
        }
        return preferences().edit().putString(KEY_SETTING, stored.toString()).commit()
    }

    fun getConfig(): CustomerDisplayConfig = getCurrentSetting()

    fun saveConfig(config: CustomerDisplayConfig): Boolean = saveSetting(config)

    private fun preferences() =
        RootApplication.getApplication()!!.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    // ---------------------------------------------------------------- device

    private fun write(bytes: ByteArray) {
        executor.execute {
            try {
                val open = connection ?: reopen()
                open?.write(bytes, 0, bytes.size)
            } catch (e: Exception) {
                e.printStackTrace()
                connection?.close()
                connection = null
            }
        }
    }

    /** Runs on the worker thread. */
    private fun reopen(): DisplayConnection? {
        connection?.close()
        connection = null
        val setting = getCurrentSetting()
        if (!setting.isEnabled) {
            return null
        }
        val opened: DisplayConnection? = try {
            if (setting.type == CustomerDisplayConfig.TYPE_ALL_IN) {
                openUsb(setting.usbId, setting.baudrate)
            } else {
                setting.portName?.let {
                    DeviceFactory.newSerialDevice(File(it)).apply { setBaudrate(setting.baudrate) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (opened != null && opened.open()) {
            connection = opened
        }
        return connection
    }

    private fun openUsb(usbId: Pair<Int, Int>?, baudrate: Int): DisplayConnection? {
        if (usbId == null) return null
        val manager = RootApplication.getApplication()!!.getSystemService(Context.USB_SERVICE) as UsbManager
        val device = manager.deviceList.values.firstOrNull {
            it.vendorId == usbId.first && it.productId == usbId.second
        } ?: return null
        return DeviceFactory.newUsbSerialController(manager, device).apply { setBaudrate(baudrate) }
    }
}
