package com.ixsalia.db.sync

import android.database.sqlite.SQLiteDatabase

/**
 * The property form of [SyncOperationBuilder] that SyncManager2 fills in its builder blocks. Each
 * property reads and writes the builder's own field, so [DbSyncService] sees one builder.
 */
class DbInfoEntityHolder : SyncOperationBuilder() {

    /** Value of [keyName] that the rows are looked up by. */
    var entityId: String
        get() = getColumnValue()
        set(value) {
            setColumnValue(value)
        }

    /** Column the rows are looked up by; "_id" unless set. */
    var keyName: String
        get() = getColumnName()
        set(value) {
            setColumnName(value)
        }

    @get:JvmName("getHolderTableName")
    @set:JvmName("setHolderTableName")
    var tableName: String
        get() = tableName()
        set(value) {
            setTableName(value)
        }

    /** Operate type of the rows: 1 insert, 2 update, 3 delete. */
    var option: Int
        get() = getOperateType()
        set(value) {
            setOperateType(value)
        }

    /** Sub-type of the operation (the sync strategy). */
    var infoTug: Int
        get() = getSubtypeOperateType()
        set(value) {
            setSubtypeOperateType(value)
        }

    /** Description of the record, kept as the message notes. */
    var type: String
        get() = getNotes()
        set(value) {
            setNotes(value)
        }

    var nShopID: String
        get() = getShopID()
        set(value) {
            setShopID(value)
        }

    @get:JvmName("getHolderDb")
    @set:JvmName("setHolderDb")
    var db: SQLiteDatabase
        get() = getDb()
        set(value) {
            setDb(value)
        }

    /** After the upload the rows' sync flag is marked updated (set for offline mode). */
    var isStock: Boolean
        get() = isUpdateFlag
        set(value) {
            setUpdateFlag(value)
        }

    /** The rows are uploaded at once, even where the upload would otherwise wait. */
    var isImmediately: Boolean
        get() = isForceUpload
        set(value) {
            isForceUpload = value
        }

    /** The ids of [stringIds] are matched instead of [entityId]. */
    fun isStringIds() {
        setColumnTypeOne()
    }

    fun stringIds(ids: ArrayList<Long>) {
        setColumnLongValues(ids)
    }

    /** Every row matching [keyName] goes up as an insert. */
    fun findAll() {
        insert()
    }

    fun markInserted() {
        insertSync()
    }

    fun markUpdated() {
        updateSync()
    }

    fun markDeleted() {
        deleteSync()
    }

    /** Keeps the operate type set through [option]; pushes to other devices from the main thread. */
    fun markChanged() {
        setPushOtherDeviceAndMainThread()
    }
}
