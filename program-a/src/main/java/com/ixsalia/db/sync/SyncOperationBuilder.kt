/*
 * Collects the settings for one sync operation through chained setters that return the builder.
 * Getters either supply a default or throw a plain Exception when a required value is absent. The
 * operate type, table name, column value and both value lists are required. The column name
 * defaults to "_id", notes to an empty string, the subtype to 0, the shop ID to the preference
 * manager's shopId and the database to the shared connection. insert, update and delete set the
 * codes 1, 2 and 3. Their Sync variants also set the push-other-device and main-thread flags. A
 * missing value only fails when its getter is called, not when it is set.
 */
package com.ixsalia.db.sync

import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.IxsaliaConnection

open class SyncOperationBuilder {
    private var notes: String? = null
    /**
     * Starts as SELECTED_IN (0). Only setColumnTypeOne changes it, to SELECTED_OUT (1), and no
     * method switches it back.
     */
    var columnType: Int= SELECTED_IN
    private set
    private var columnName: String? = null
    var isUpdateFlag: Boolean = false
        private set
    private var shopID: String? = null
    private var columnValue: String? = null
    var isUploadDelete: Boolean = false
        private set
    var isForceUpload: Boolean = false
        /**
         * Nothing in this class sets it, so it stays false unless a subclass sets it.
         */
        protected set

    /**
     * Setters store the caller's list by reference, so later changes to that list show up here.
     */
    private var columnLongValues: ArrayList<Long>? = null
    private var columnStringValues: ArrayList<String>? = null
    private var operateType: Int? = null
    private var subtypeOperateType: Int? = null
    private var tableName: String? = null
    var isPushOtherDevice: Boolean = false
        private set
    var isMainThread: Boolean = false
        private set
    private var db: SQLiteDatabase? = null

    fun setColumnValue(columnValue: String): SyncOperationBuilder {
        this.columnValue = columnValue
        return this
    }

    fun setNotes(notes: String): SyncOperationBuilder {
        this.notes = notes
        return this
    }

    fun setTableName(tableName: String): SyncOperationBuilder {
        this.tableName = tableName
        return this
    }

    fun insert(): SyncOperationBuilder {
        this.operateType = 1
        return this
    }

    fun setOperateType(operateType: Int): SyncOperationBuilder {
        this.operateType = operateType
        return this
    }

    fun setSubtypeOperateType(subtypeOperateType: Int): SyncOperationBuilder {
        this.subtypeOperateType = subtypeOperateType
        return this
    }

    fun setColumnTypeOne(): SyncOperationBuilder {
        this.columnType = SELECTED_OUT
        return this
    }

    fun getColumnLongValues(): ArrayList<Long> {
        // Throws only when no list was set. A list that was set but is empty is returned as is.
        return this.columnLongValues ?: throw Exception("columnLongValueList cannot be empty")
    }

    fun getColumnName(): String {
        return this.columnName ?: "_id"
    }

    fun setMainThread(isMainThread: Boolean): SyncOperationBuilder {
        this.isMainThread = isMainThread
        return this
    }

    fun getColumnStringValues(): ArrayList<String> {
        return this.columnStringValues ?: throw Exception("columnStringValueList cannot be empty")
    }

    fun setPushOtherDevice(pushOtherDevice: Boolean): SyncOperationBuilder {
        this.isPushOtherDevice = pushOtherDevice
        return this
    }

    fun getColumnValue(): String {
        return this.columnValue ?: throw Exception("columnValue cannot be empty")
    }

    fun setUpdateFlag(isUpdateFlag: Boolean): SyncOperationBuilder {
        this.isUpdateFlag = isUpdateFlag
        return this
    }

    fun getDb(): SQLiteDatabase {
        // Resolved on each call when setDb was never used.
        return this.db ?: IxsaliaConnection.Ixsalia.ixsaliaDatabaseConnection
    }

    fun setShopID(shopID: String): SyncOperationBuilder {
        this.shopID = shopID
        return this
    }

    /**
     * The two flags are independent, so their order does not matter.
     */
    fun setPushOtherDeviceAndMainThread(): SyncOperationBuilder {
        this.setPushOtherDevice(true)
        this.setMainThread(true)
        return this
    }

    fun deleteSync(): SyncOperationBuilder {
        // Sets operate type 3 plus both flags. insertSync and updateSync do the same with codes 1
        // and 2.
        this.delete()
            .setPushOtherDeviceAndMainThread()
        return this
    }

    fun insertSync(): SyncOperationBuilder {
        this.insert()
            .setPushOtherDeviceAndMainThread()
        return this
    }

    fun getOperateType(): Int {
        return this.operateType ?: throw Exception("operateType cannot be empty")
    }

    fun getShopID(): String {
        // Read from preferences at call time, so it reflects the shop ID stored at that moment.
        return this.shopID ?: DbUtils.getIxsaliaPreferenceManager().shopId
    }

    fun updateSync(): SyncOperationBuilder {
        this.update()
            .setPushOtherDeviceAndMainThread()
        return this
    }

    fun getNotes(): String {
        return this.notes ?: ""
    }

    fun getSubtypeOperateType(): Int {
        // Stores 0 on first read, so later reads agree. A later setSubtypeOperateType call still
        // overrides it.
        if (this.subtypeOperateType == null) {
            this.subtypeOperateType = 0
        }
        return this.subtypeOperateType!!
    }

    fun setColumnLongValues(columnLongValueList: ArrayList<Long>): SyncOperationBuilder {
        this.columnLongValues = columnLongValueList
        return this
    }

    fun setDb(database: SQLiteDatabase): SyncOperationBuilder {
        this.db = database
        return this
    }

    fun tableName(): String {
        return this.tableName ?: throw Exception("tableName cannot be empty")
    }

    fun update(): SyncOperationBuilder {
        this.operateType = 2
        return this
    }

    fun setColumnName(columnName: String): SyncOperationBuilder {
        this.columnName = columnName
        return this
    }

    fun delete(): SyncOperationBuilder {
        this.operateType = 3
        return this
    }

    companion object {
        private val SELECTED_OUT = 1
        private val SELECTED_IN = 0
    }
}
