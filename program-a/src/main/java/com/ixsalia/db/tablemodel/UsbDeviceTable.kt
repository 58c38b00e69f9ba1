/*
 * Keeps the USB device records for the current shop in the t_usb_device table. Every statement is
 * filtered by shopID. Most calls use the builder inherited from UsbDeviceModel: setValue stages
 * columns, setWhere or setUpdateWhere sets the filter, and the next create, update or read runs
 * the statement. Each staging sequence must therefore finish with its executing call before
 * another one starts. No method here deletes a row; nDeletionFlag=1 marks a row as deleted, and
 * the update methods write 1 or -1 to nStatus for active and inactive. replaceDevices works on the
 * SQLiteDatabase directly to swap in a freshly scanned list for one device type.
 */
package com.ixsalia.db.tablemodel

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.base.DatabaseAccess
import com.ixsalia.db.base.DbHolder
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.db.model.SqlModel.Column
import com.ixsalia.db.model.UsbDeviceModel

/**
 * USB 设备信息表
 */
class UsbDeviceTable(c: Context) : UsbDeviceModel(c) {

    /**
     * 按产品ID将设备状态设为无效
     */
    fun markProductInvalid(productId:Int): Boolean {
        // -1 is the inactive value. The filter matches every row with this product ID in the shop,
        // whatever its vendor or deletion flag.
        setValue("nStatus", (-1).toString());
        // SQLite matches column names case-insensitively, so nShopId here and nShopID elsewhere
        // name the same column.
        setUpdateWhere("nProductId =? and nShopId=? ", arrayOf(productId.toString(),shopID));
        return super.update()
    }

    /**
     * 插入新的USB设备记录
     */
    fun insertDevices(lqkUsbDevice:List<LqkUsbDevice>):Boolean{
        // Row ids come from the current time in milliseconds plus one per item, so a batch of
        // three started at T gets the ids T, T+1 and T+2.
        var pos = System.currentTimeMillis()
        try {
            // The whole batch is one transaction. An exception from any item skips
            // setTransactionSuccessful, and the method returns false.
            beginTransaction()
            for (item in lqkUsbDevice) {
                setValue("_id", (pos++).toString());
                setValue("nDeviceId", item.deviceId.toString())
                setValue("sDeviceName", item.name);//设备名
                setValue("nVendorId", item.vendorId.toString());//供应商ID
                setValue("nProductId", item.productId.toString());//产品ID
                setValue("nDeviceClass", item.deviceClass.toString());//设备类别
                setValue("nProtocol", item.protocol.toString());//协议
                setValue("sManufacturerName", item.manufacturer);//制造商
                setValue("sProductName", item.productName);//产品名
                setValue("sSerialNumber", item.serialNumber);//序列号
                setValue("nStatus", item.nState.toString());//状态
                setValue("nDeletionFlag", item.nDeletionFlag.toString());//删除标志位
                setValue("nDeviceType", item.deviceType.toString());//设备类型
                setValue("nShopID", shopID)
                setValue("nUserID", userID)
                // nDateTime is read again for each item, so it can differ from the _id seed by the
                // time the loop has taken.
                setValue("nDateTime", System.currentTimeMillis().toString());
                super.create()
            }
            setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            endTransaction()
        }
        return false
    }

    /**
     * 按数据id设置状态为激活
     */
    fun markDevicesActive(productId:List<LqkUsbDevice>): Boolean {
        // One "?" is bound per id, with shopID appended last. For ids [5,9] the clause becomes
        // "_id in ( ?,? ) and nShopId=? ..." with the args ["5","9",shopID]. An empty list gives
        // "_id in (  )", which SQLite treats as matching no rows.
        val ids = productId.map { it._id.toString() };
        setValue("nStatus", 1.toString());
        // 每个 id 绑定一个占位符
        setUpdateWhere("_id in ( ${ids.joinToString(",") { "?" }} ) and nShopId=? and (nDeletionFlag is null or nDeletionFlag<>1) ", (ids + shopID).toTypedArray());
        return super.update()
    }

    /**
     * 查询未删除的 8、9 类设备列表
     */
    fun getTopDevices(): List<LqkUsbDevice> {
        // isUnlimited=true skips setLimit, so page and pageSize have no effect. This returns every
        // undeleted row of type 8 or 9, not just 20 of them.
        return queryDevicesPage(page = 0,pageSize = 20, isUnlimited = true)
    }

    /**
     * Unlike the other reads, this one has no type or deletion filter. saveDeviceType and
     * upsertDevice use it to find a match among every row the shop has, deleted ones included.
     * nDeletionFlag is the only int column read with a default of 0.
     */
    fun queryAllDevices(): MutableList<LqkUsbDevice> {
        setColumns("_id,sDeviceName,nDeviceId, nDeviceType, nVendorId, nProductId, nProtocol,sManufacturerName,sProductName, sSerialNumber, nDeviceClass,nStatus,nDeletionFlag")
        setWhere("nShopID=?",arrayOf(shopID))
        // read() may return null, and then the result is an empty list. use closes the cursor once
        // the rows are mapped.
        return read()?.use {
            it.yieldList {
                LqkUsbDevice(
                    _id = it.long("_id"),
                    deviceId = it.int("nDeviceId"),
                    name = it.string("sDeviceName", ""),
                    vendorId = it.int("nVendorId"),
                    productId = it.int("nProductId"),
                    deviceClass = it.int("nDeviceClass"),
                    protocol = it.int("nProtocol"),
                    manufacturer = it.string("sManufacturerName", ""),
                    productName = it.string("sProductName", ""),
                    serialNumber = it.string("sSerialNumber", ""),
                    deviceType = it.int("nDeviceType"),
                    nState = it.int("nStatus"),
                    nDeletionFlag = it.int("nDeletionFlag", 0),
                )
            }
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * whereClause goes into the SQL text verbatim between the shop filter and the deletion filter,
     * so it must be a complete condition such as "nDeviceType=8". The callers pass only fixed
     * strings.
     */
    private fun queryDevicesWhere(whereClause: String): List<LqkUsbDevice> {
        setColumns("_id,sDeviceName,nDeviceId, nDeviceType, nVendorId, nProductId, nProtocol,sManufacturerName,sProductName, sSerialNumber, nDeviceClass,nStatus,nDeletionFlag");
        // A row counts as not deleted when nDeletionFlag is NULL or any value other than 1.
        setWhere("nShopID=? and $whereClause and (nDeletionFlag is null or nDeletionFlag<>1) ", arrayOf(shopID))
        return this.read()?.use {
            it.yieldList {
                LqkUsbDevice(
                    _id = it.long("_id"),
                    deviceId = it.int("nDeviceId"),
                    name = it.string("sDeviceName", ""),
                    vendorId = it.int("nVendorId"),
                    productId = it.int("nProductId"),
                    deviceClass = it.int("nDeviceClass"),
                    protocol = it.int("nProtocol"),
                    manufacturer = it.string("sManufacturerName", ""),
                    productName = it.string("sProductName", ""),
                    serialNumber = it.string("sSerialNumber", ""),
                    deviceType = it.int("nDeviceType"),
                    nState = it.int("nStatus"),
                    nDeletionFlag = it.int("nDeletionFlag", 0),
                )
            }
        }?.toMutableList() ?: mutableListOf()
    }


    /**
     * Rows flagged as deleted are skipped, so a deleted device stays inactive until restoreDevice
     * or replaceDevices clears its flag.
     */
    fun markDeviceActive(vendorId:Int, productId:Int): Boolean {
        setValue("nStatus", 1.toString());
        setUpdateWhere("nVendorId=? and nProductId=? and nShopId=? and (nDeletionFlag is null or nDeletionFlag<>1)",
            arrayOf(vendorId.toString(),productId.toString(),shopID));
        return super.update();
    }

    /**
     * There is no deletion filter here, so rows already marked deleted are also set to -1.
     */
    fun markDeviceRemoved(vendorId:Int, productId:Int): Boolean {
        setValue("nStatus", (-1).toString());
        setUpdateWhere("nVendorId=? and nProductId=? and nShopId=?",
            arrayOf(vendorId.toString(),productId.toString(),shopID));
        return super.update();
    }

    /**
     * 查询 nDeviceType=8 的设备
     */
    fun getDevicesTypeEight(): List<LqkUsbDevice> {
        return queryDevicesWhere("nDeviceType=8");
    }
    /**
     * 查询 nDeviceType=9 的设备
     */
    fun getDevicesTypeNine(): List<LqkUsbDevice> {
        return queryDevicesWhere("nDeviceType=9");
    }

    /**
     * 恢复硬件
     */
    fun restoreDevice(vendorId:Int, productId:Int): Boolean {
        close()
        // Status and deletion flag change in one update, which undoes both markDeleted and
        // markDeviceRemoved for every row with this vendor/product pair.
        setValue("nStatus", 1.toString());
        setValue("nDeletionFlag", "0");
        setUpdateWhere("nVendorId=? and nProductId=? and nShopId=?",
            arrayOf(vendorId.toString(),productId.toString(),shopID));
        return super.update();
    }

    /**
     * 按序列号设置可用状态
     */
    fun setActiveBySerial(identifier:String, active:Boolean): Boolean {
        // true writes 1 and false writes -1. Rows flagged as deleted keep their status.
        setValue("nStatus", if (active) 1.toString() else (-1).toString());
        setUpdateWhere("sSerialNumber=? and nShopID=? and (nDeletionFlag is null or nDeletionFlag<>1)",
            arrayOf(identifier,shopID));
        return super.update();
    }
    /**
     * 按序列号恢复
     */
    fun restoreBySerial(identifier:String): Boolean {
        // This matches by serial number even on deleted rows and clears their flag. It is the
        // serial-keyed counterpart of restoreDevice.
        setValue("nStatus", 1.toString());
        setValue("nDeletionFlag", "0");
        setUpdateWhere("sSerialNumber=? and nShopID=?",
            arrayOf(identifier,shopID));
        return super.update();
    }

    fun setHubStatus(vendorId:Int, productId:Int, active:Boolean): Boolean {
        // Only rows of type 8, 9 or 10 that are not deleted are touched, so the same
        // vendor/product pair under another type keeps its status.
        setValue("nStatus", if (active) 1.toString() else (-1).toString());
        setUpdateWhere("nVendorId=? and nProductId=? and nShopId=? and nDeviceType in (8,9,10) and (nDeletionFlag is null or nDeletionFlag<>1)",
            arrayOf(vendorId.toString(),productId.toString(),shopID));
        return super.update();
    }


    fun saveDevice(device:LqkUsbDevice): Boolean {
        // This saves under the device's own deviceType. See saveDeviceType for the
        // insert-or-reactivate rules.
        return saveDeviceType(device, device.deviceType);
    }

    fun markDeleted(lqkUsbDevice:LqkUsbDevice): Boolean {
        // This is a soft delete by row id and leaves nStatus unchanged. restoreDevice or
        // restoreBySerial clears the flag again.
        setValue("nDeletionFlag", "1");
        setUpdateWhere("_id =? and nShopId=? ", arrayOf(lqkUsbDevice._id.toString(),shopID));
        return super.update();
    }
    /**
     * 分页查询设备列表
     */
    fun queryDevicesPage(page:Int, pageSize:Int,isUnlimited:Boolean = false): MutableList<LqkUsbDevice> {
        setColumns("_id,sDeviceName,nDeviceId, nDeviceType, nVendorId, nProductId, nProtocol,sManufacturerName,sProductName, sSerialNumber, nDeviceClass,nStatus,nDeletionFlag")
        setWhere("nShopID=? and nDeviceType in (9,8)  and (nDeletionFlag is null or nDeletionFlag<>1) ", arrayOf(shopID));
        // Pages are zero-based, and the limit is SQLite's "offset,count" form. For example, page 2
        // with pageSize 20 gives "40,20", which is rows 41 to 60 of the result.
        if (!isUnlimited) {
            setLimit("${page*pageSize},${pageSize}")
        }
        return read()?.use {
            it.yieldList {
                LqkUsbDevice(
                    _id = it.long("_id"),
                    deviceId = it.int("nDeviceId"),
                    name = it.string("sDeviceName", ""),
                    vendorId = it.int("nVendorId"),
                    productId = it.int("nProductId"),
                    deviceClass = it.int("nDeviceClass"),
                    protocol = it.int("nProtocol"),
                    manufacturer = it.string("sManufacturerName", ""),
                    productName = it.string("sProductName", ""),
                    serialNumber = it.string("sSerialNumber", ""),
                    deviceType = it.int("nDeviceType"),
                    nState = it.int("nStatus"),
                    nDeletionFlag = it.int("nDeletionFlag", 0),
                )
            }
        }?.toMutableList() ?: mutableListOf()
    }

    fun updateDeviceType(lqkUsbDevice:LqkUsbDevice): Boolean {
        // Only nDeviceType is written. Status and deletion flag stay as they are.
        setValue("nDeviceType", lqkUsbDevice.deviceType.toString());
        setUpdateWhere("_id =? and nShopId=? ", arrayOf(lqkUsbDevice._id.toString(),shopID));
        return super.update();
    }
    /**
     * 设置设备类型为7
     */
    fun setDeviceTypeSeven(vendorId:Int, productId:Int): Boolean {
        // saveDeviceType treats a stored type of 7 like 0 and lets a later save overwrite it with
        // the caller's type.
        setValue("nDeviceType", 7.toString());
        setUpdateWhere("nVendorId=? and nProductId=? and nShopId=? and (nDeletionFlag is null or nDeletionFlag<>1)",
            arrayOf(vendorId.toString(),productId.toString(),shopID));
        return super.update();
    }
    fun saveDeviceType(device:LqkUsbDevice, deviceType: Int): Boolean {
        // 按厂商ID和产品ID查找已存在的设备
        val exitsListData = queryAllDevices().firstOrNull { it.vendorId ==  device.vendorId&&it.productId == device.productId}
        // A match can be a deleted row or a row of any type. Only when no row with this
        // vendor/product pair exists at all is a new row inserted, as a copy carrying the
        // requested deviceType.
        if (exitsListData == null) {
            return insertDevices(listOf(device.copy(deviceType = deviceType)))
        }else{
            // Restoring clears the deletion flag and sets the status to 1 before the type check
            // below, so a previously deleted device comes back.
            restoreDevice(device.vendorId,device.productId)
            // The type is replaced only when the stored one is 0 or 7. For example, a stored 7
            // saved as 9 becomes 9, while a stored 8 saved as 9 stays 8.
            if (exitsListData.deviceType == 0||exitsListData.deviceType == 7){
                setValue("nDeviceType", deviceType.toString());
                setUpdateWhere("_id=? and nShopID=?", arrayOf(exitsListData._id.toString(),shopID));
                super.update();
            }
            // The result reflects only this update. The outcomes of restoreDevice and the type
            // update are not checked.
            return markDeviceActive(device.vendorId,device.productId)
        }
    }

    /**
     * 按设备类型替换整批设备列表 标记除外 其它都标记为删除
     */
    fun replaceDevices(deviceType: Int, devices:List<LqkUsbDevice>): Boolean {
        val db = database
        try {
            // The transaction is started outside the main try, so a failure to begin returns false
            // without reaching endTransaction.
            db.beginTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            // 除当前扫描列表外的数据都设置为删除状态
            val cv = ContentValues()
            // Every row of this type in the shop is first flagged as deleted. upsertDevice then
            // clears the flag for each scanned device it matches or inserts, so only devices
            // missing from the list stay deleted.
            cv.put("nDeletionFlag", 1)
            db.update("t_usb_device", cv, "nShopID=? and nDeviceType=?",
                arrayOf<String>(shopID, deviceType.toString()))

            // New ids start at the later of the current time and max(_id)+1. For example, with a
            // current time of 1000 and a largest _id of 1500, id0 is 1501. On an empty table,
            // coalesce gives 1 and the time wins.
            var id0 = System.currentTimeMillis()
            db.rawQuery("select coalesce(max(_id),0)+1 from t_usb_device", null).use { c ->
                if (c.moveToFirst()) {
                    id0 = id0.coerceAtLeast(c.getLong(0))
                }
            }
            for (item in devices) {
                // id0 advances even when the device updates an existing row, so inserted ids can
                // skip values but never repeat within one call.
                upsertDevice(item, id0)
                id0++
            }

            db.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
        }
    }
    /**
     * With a non-empty serial number, a row matches on that serial or, when vendorId >= 0, on the
     * vendor/product pair. Without a serial, only the pair counts. The first match in
     * queryAllDevices order wins, whatever its type or deletion flag.
     */
    private fun upsertDevice(device: LqkUsbDevice, id: Long) {
        val current = queryAllDevices().firstOrNull {
            when {
                device.serialNumber.isNotEmpty() -> it.serialNumber == device.serialNumber ||
                        (device.vendorId >= 0 && it.vendorId == device.vendorId && it.productId == device.productId)
                else -> it.vendorId == device.vendorId && it.productId == device.productId
            }
        }
        // On a match, the row keeps its _id, shop, user and date, but takes the scanned values,
        // including deviceType. A row stored under another type can therefore move to this one.
        if (current != null) {
            setValue("sDeviceName", device.name)
            setValue("nDeviceId", device.deviceId.toString())
            setValue("nDeviceType", device.deviceType.toString())
            setValue("nVendorId", device.vendorId.toString())
            setValue("nProductId", device.productId.toString())
            setValue("nProtocol", device.protocol.toString())
            setValue("sManufacturerName", device.manufacturer)
            setValue("sProductName", device.productName)
            setValue("sSerialNumber", device.serialNumber)
            setValue("nDeviceClass", device.deviceClass.toString())
            setValue("nStatus", device.nState.toString())
            setValue("nDeletionFlag", "0")
            setUpdateWhere("_id=? and nShopID=?", arrayOf(current._id.toString(), shopID))
            super.update()
        } else {
            // New rows also get 0 for nUpdateFlag and nIsUpdated, which insertDevices does not
            // set.
            setValue("_id", id.toString())
            setValue("sDeviceName", device.name)
            setValue("nDeviceId", device.deviceId.toString())
            setValue("nDeviceType", device.deviceType.toString())
            setValue("nVendorId", device.vendorId.toString())
            setValue("nProductId", device.productId.toString())
            setValue("nProtocol", device.protocol.toString())
            setValue("sManufacturerName", device.manufacturer)
            setValue("sProductName", device.productName)
            setValue("sSerialNumber", device.serialNumber)
            setValue("nDeviceClass", device.deviceClass.toString())
            setValue("nShopID", shopID)
            setValue("nUserID", userID)
            setValue("nDateTime", System.currentTimeMillis().toString())
            setValue("nStatus", device.nState.toString())
            setValue("nDeletionFlag", "0")
            setValue("nUpdateFlag", "0")
            setValue("nIsUpdated", "0")
            super.create()
        }
    }

    /**
     * These helpers forward to longColumn, intColumn and stringColumn. The default argument is
     * passed through unchanged.
     */
    private fun Cursor.long(name: String): Long = longColumn(name)
    private fun Cursor.int(name: String, default: Int? = null): Int = intColumn(name, default)
    private fun Cursor.string(name: String, default: String? = null): String = stringColumn(name, default)

    /**
     * The getter calls getDatabase2 on every access, so it always returns whatever
     * DbHolder.mDatabase holds at that moment.
     */
    companion object : DatabaseAccess {
        override val database: SQLiteDatabase
            get() = getDatabase2()

        // These are typed column descriptors. Some of them, such as sIsActive, sPlatform and
        // nOperationTime, are never read or written by the methods above.
        @JvmField val id: Column<Long> = Column.longColumn("_id")
        @JvmField val deviceName: Column<String> = Column.stringColumn("sDeviceName")
        @JvmField val deviceId: Column<Long> = Column.longColumn("nDeviceId")
        @JvmField val deviceType: Column<Int> = Column.intColumn("nDeviceType")
        @JvmField val vendorId: Column<Int> = Column.intColumn("nVendorId")
        @JvmField val productId: Column<Int> = Column.intColumn("nProductId")
        @JvmField val manufacturer: Column<String> = Column.stringColumn("sManufacturerName")
        @JvmField val productName: Column<String> = Column.stringColumn("sProductName")
        @JvmField val serialNumber: Column<String> = Column.stringColumn("sSerialNumber")
        @JvmField val deviceClass: Column<Int> = Column.intColumn("nDeviceClass")
        @JvmField val updateFlag: Column<Int> = Column.intColumn("nUpdateFlag")
        @JvmField val isActive: Column<String> = Column.stringColumn("sIsActive")
        @JvmField val nShopID: Column<Long> = Column.longColumn("nShopID")
        @JvmField val nUserID: Column<Long> = Column.longColumn("nUserID")
        @JvmField val dateTime: Column<String> = Column.stringColumn("nDateTime")
        @JvmField val isUpdated: Column<Int> = Column.intColumn("nIsUpdated")
        @JvmField val nOperationTime: Column<String> = Column.stringColumn("nOperationTime")
        @JvmField val platform: Column<String> = Column.stringColumn("sPlatform")
        @JvmField val state: Column<Int> = Column.intColumn("nStatus")
        @JvmField val nDeletionFlag: Column<Int> = Column.intColumn("nDeletionFlag")
        @JvmField val protocol: Column<Int> = Column.intColumn("nProtocol")

        // COLUMNS holds all 21 descriptors declared above, in declaration order.
        @JvmField
        val COLUMNS: Collection<Column<*>> = listOf(
            id, deviceName, deviceId,deviceType, vendorId, productId, manufacturer, productName, serialNumber,
                deviceClass, updateFlag, isActive, nShopID, nUserID, dateTime, isUpdated,
                nOperationTime, platform, state, nDeletionFlag,protocol
        )


        // @JvmStatic makes this callable from Java as a static method on UsbDeviceTable.
        @JvmStatic
        fun getDatabase2() = DbHolder.mDatabase
    }
}
