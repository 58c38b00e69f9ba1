package com.ixsalia.db.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.base.DbHolder
import org.json.JSONException

/**
 * USB 设备信息表
 */
open class UsbDeviceModel(c: Context) : SqlModel(c) {
    override fun init() {
        setTableName("t_usb_device")
        setIdColumn("_id")
        try {
            tableInfo.put(
                FIELD_NAMES,
                "_id,sDeviceName,nDeviceId,nDeviceType,nVendorId,nProductId,nProtocol,sManufacturerName,sProductName,sSerialNumber,nDeviceClass,nUpdateFlag,nShopID,nUserID,nDateTime,nIsUpdated,nOperationTime,sPlatform,nStatus,nDeletionFlag"
            )
            // Runs only after FIELD_NAMES is stored; a JSONException from put skips it.
            migrateDeletionFlag()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 旧表缺少 nDeletionFlag 列时补上，并把 nStatus=-2 的记录改为删除标记
    private fun migrateDeletionFlag() {
        try {
            // A null or closed connection skips the migration, so init still completes.
            if (!isDatabaseReady()) return
            var hasColumn = false
            db.rawQuery("PRAGMA table_info(t_usb_device)", null).use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    // A missing name column leaves hasColumn false.
                    if (nameIndex < 0) continue
                    if ("nDeletionFlag" == cursor.getString(nameIndex)) {
                        hasColumn = true
                        break
                    }
                }
            }
            if (!hasColumn) {
                db.execSQL("ALTER TABLE t_usb_device ADD COLUMN nDeletionFlag INTEGER DEFAULT 0")
            }
            // Runs on every init, not only after the ALTER; rewritten rows then hold -1, so they
            // never match again.
            db.execSQL("UPDATE t_usb_device SET nDeletionFlag=1, nStatus=-1 WHERE nStatus=-2")
        } catch (e: Exception) {
            // Any SQL failure is printed and swallowed, leaving the table as it was.
            e.printStackTrace()
        }
    }

    /** True when the shared connection is there and open. */
    private fun isDatabaseReady(): Boolean = DbHolder.mDatabase?.isOpen == true

    /**
     * Reads DbHolder.mDatabase on each access instead of keeping its own reference.
     */
    companion object {
        @JvmStatic
        val db: SQLiteDatabase
            get() = DbHolder.mDatabase
    }
}
