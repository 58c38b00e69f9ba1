/*
 * Finds attached USB devices and matches each one against printer-type entries from
 * PrinterConfigManager, keyed by a "vid,pid" string. A chosen scale is stored in the preference
 * manager and in PosSettings. listUsbScales feeds the selection dialog with every attached device.
 * autoConnect picks a scale without user input and, like a manual add, ends in addUsbScale. The
 * scale maker code is inferred from the configured brand and name and from the system device name.
 */
package com.ixsalia.setting.scale

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.ScaleEntity
import com.ixsalia.print.model.type.usb.PrinterConfigManager
import com.ixsalia.print.model.type.usb.PrinterType
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.scales.device.UsbSerialController
import java.util.Locale

/**
 * USB电子秤管理器
 * 负责USB电子秤的检测、添加和连接管理
 */
object UsbScaleManager {

    /**
     * 构建USB设备标识符
     */
    @JvmStatic
    fun buildIdentifier(vid: Int, pid: Int): String {
        // For vendor 1234 and product 5678 this gives "1234,5678"; devices of the same model share
        // one identifier.
        return "$vid,$pid"
    }

    /**
     * 检查USB设备是否仍然插入
     */
    @JvmStatic
    fun isDeviceAttached(context: Context, identifier: String): Boolean {
        // An empty identifier returns false without querying the USB service.
        if (identifier.isEmpty()) return false
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
        // The comparison with true turns a missing USB service into false.
        return usbManager?.deviceList?.values?.any { device ->
            buildIdentifier(device.vendorId, device.productId) == identifier
        } == true
    }

    /**
     * 添加USB秤设备
     * @param identifier 设备标识符
     * @param printerProperty 设备属性
     * @param deviceName USB设备名称
     * @param forceEnable 是否强制启用电子秤
     * @return 结果对象
     */
    @JvmStatic
    fun addUsbScale(
        identifier: String,
        printerProperty: PrinterType?,
        deviceName: String?,
        forceEnable: Boolean
    ): Result {
        // The company type can be -1 when no known maker name is found.
        val scaleCompanyType = detectCompanyType(printerProperty, deviceName)
        val scaleEntity = ScaleEntity(
            true, false, false, scaleCompanyType, "", "", identifier
        )
        // This overwrites any previously saved scale, and the result always reports added as true.
        saveScaleSettings(scaleEntity)
        // The scale is opened only when the caller forces it; otherwise only the settings change.
        if (forceEnable) {
            NewScaleModel.openScale("saveUsbScale")
        }
        return Result(true, scaleCompanyType, identifier)
    }

    /**
     * 保存电子秤设置
     */
    private fun saveScaleSettings(scaleEntity: ScaleEntity) {
        RootApplication.getIxsaliaPreferenceManager().setScaleEntity(scaleEntity)
        PosSettings.getInstance().setOpenWeigh(scaleEntity.isOpenWeigh)
        PosSettings.getInstance().setOpenPosScale(scaleEntity.isOpenPosScale)
        PosSettings.getInstance().setScaleCompanyType(scaleEntity.scaleCompanyType)
        PosSettings.getInstance().setScaleCompanyAddress(scaleEntity.scaleCompanyAddress)
    }

    /**
     * 自动连接USB秤
     * @param context Context
     * @param forceEnable 是否强制启用电子秤
     * @return 结果对象
     */
    @JvmStatic
    fun autoConnect(context: Context, forceEnable: Boolean): Result {
        // The saved scale is read first so a device that is already configured is not added again.
        val oldScale = RootApplication.getIxsaliaPreferenceManager().getScaleEntity()
        val printerConfigManager = PrinterConfigManager.getInstance(context.applicationContext)
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager

        // The returns inside this lambda leave autoConnect itself. The first supported device that
        // is either the saved one or configured as a scale decides the result, and any other
        // device is skipped.
        usbManager?.deviceList?.values?.forEach { device ->
            if (!UsbSerialController.isSupported(device)) return@forEach
            val identifier = buildIdentifier(device.vendorId, device.productId)
            // When the saved identifier is plugged in, the result has added false and carries the
            // saved company type.
            if (oldScale.identifier == identifier) {
                return Result(false, oldScale.scaleCompanyType, identifier)
            } else {
                val scale = findScaleProperty(printerConfigManager, identifier)
                if (scale != null) {
                    return addUsbScale(identifier, scale, device.deviceName, forceEnable)
                }
            }
        }
        // When no device matches, or the USB service is missing, the result is added false with
        // company type 0 and an empty identifier.
        return Result(false, 0)
    }

    /**
     * 获取已连接的USB设备列表
     * @param context Context
     * @return UsbScaleDevice列表
     */
    @JvmStatic
    fun listUsbScales(context: Context): List<UsbScaleDevice> {
        val printerConfigManager = PrinterConfigManager.getInstance(context.applicationContext)
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
        return usbManager?.let {
            it.deviceList.values.map { device ->
                val identifier = buildIdentifier(device.vendorId, device.productId)
                // The property is null for devices that have no configuration entry.
                val printerType = printerConfigManager.findPrinter(identifier)
                UsbScaleDevice(
                    device,
                    identifier,
                    printerType,
                    detectCompanyType(printerType, device.deviceName)
                )
            }
        } ?: emptyList()
    }

    /**
     * 查找电子秤属性
     */
    private fun findScaleProperty(
        printerConfigManager: PrinterConfigManager,
        identifier: String
    ): PrinterType? {
        val printerType = printerConfigManager.findPrinter(identifier)
        // Only entries with type 3, the scale type, are accepted; printers and displays give null.
        return printerType?.takeIf { it.type == 3 }
    }

    /**
     * 检测电子秤公司类型
     */
    private fun detectCompanyType(printerType: PrinterType?, deviceName: String?): Int {
        // Brand, name and device name are joined with spaces and lowercased, and a missing part
        // becomes empty. For example, brand "DaHua" with no name gives "dahua  " plus the device
        // name, which resolves to 2.
        val values = "${printerType?.brand.orEmpty()} ${printerType?.name.orEmpty()} ${deviceName.orEmpty()}"
            .lowercase(Locale.getDefault())
        // The checks run in order and the first match wins, so text naming two makers gets the
        // earlier code.
        return when {
            values.contains("shangtong") || values.contains("商通") -> 0
            values.contains("qianfeng") || values.contains("七华/千丰") -> 1
            values.contains("dahua") || values.contains("大华") -> 2
            values.contains("kaifeng") || values.contains("凯丰") -> 3
            values.contains("yousheng") || values.contains("友声") -> 4
            values.contains("bailunsi") || values.contains("佰伦斯") -> 5
            values.contains("newqihua") || values.contains("新七华") -> 6
            values.contains("youzhongheng") || values.contains("友中衡") -> 7
            values.contains("dingjian") || values.contains("顶尖") -> 8
            values.contains("yingtuo") || values.contains("映拓") -> 9
            else -> -1
        }
    }

    /**
     * 添加USB秤的结果
     */
    data class Result(
        val added: Boolean,
        val scaleCompanyType: Int = 0,
        val identifier: String = ""
    )

    /**
     * USB秤设备信息
     */
    data class UsbScaleDevice(
        val device: UsbDevice,
        val identifier: String,
        val property: PrinterType?,
        val scaleCompanyType: Int
    )
}
