/*
 * Gathers shared SQLite helpers that run against the implementer's database property. The Cursor
 * extensions read typed column values and fall back to a default for NULL cells. The list and
 * first-row readers rewind the cursor first, so its earlier position never matters. The
 * ContentValues setters write null as an explicit NULL, and exec and query build their SQL lazily
 * from a block.
 */
package com.ixsalia.db.base

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * 数据库的访问通用代码
 */
interface DatabaseAccess {

    val database: SQLiteDatabase

    // 列为NULL且未指定默认值时抛出异常
    fun Cursor.doubleColumn(columnName: String, default: Double? = null): Double {
        // With no default given, a NULL cell makes the !! throw, e.g. doubleColumn("x") on NULL
        // raises NullPointerException.
        return columnOrDefault(columnName, default) { c, i -> c.getDouble(i) }!!
    }

    fun Cursor.intColumn(columnName: String, default: Int? = null): Int {
        return columnOrDefault(columnName, default) { c, i -> c.getInt(i) }!!
    }

    fun Cursor.longColumn(columnName: String, default: Long? = null): Long {
        return columnOrDefault(columnName, default) { c, i -> c.getLong(i) }!!
    }

    /** 如无则使用指定默认值 **/
    fun Cursor.stringColumn(columnName: String, default: String? = null): String {
        return columnOrDefault(columnName, default) { c, i -> c.getString(i) }!!
    }

    /** 字符串的默认值为null **/
    fun Cursor.nullableStringColumn(columnName: String): String? {
        // Passes null as the fallback and skips !!, so a NULL cell returns null instead of
        // throwing.
        return columnOrDefault(columnName, null) { c, i -> c.getString(i) }
    }

    fun <T> Cursor.yieldList(skipNulls: Boolean = false, mapper: (Cursor) -> T): List<T> {
        // Rewinds before the loop so every row is mapped even if the cursor was already moved.
        moveToPosition(-1)
        return mutableListOf<T>().also {
            while (moveToNext()) {
                val row = mapper(this)
                // Drops null results only when skipNulls is true; otherwise nulls from mapper stay
                // in the list.
                if (skipNulls && row == null) continue
                it.add(row)
            }
        }
    }

    fun <T> Cursor.firstRow(block: Cursor.() -> T): T {
        moveToPosition(-1)
        // An empty result throws here, so block only ever runs on a real first row.
        if (!moveToNext()) throw Exception("Assert Cursor#moveToNext is true.")
        return block()
    }

    fun Cursor.toContentValues(): ContentValues {
        return ContentValues().also {
            columnNames.forEach { columnName ->
                val columnIndex = getColumnIndex(columnName)
                when (getType(columnIndex)) {
                    Cursor.FIELD_TYPE_INTEGER -> it.put(columnName, getLong(columnIndex))
                    Cursor.FIELD_TYPE_FLOAT -> it.put(columnName, getDouble(columnIndex))
                    else -> it.put(columnName, getString(columnIndex)) // 其余类型均按字符串读取。
                }
            }
        }
    }

    fun ContentValues.copyContentValues(): ContentValues {
        return ContentValues().let {
            it.putAll(this)
            it
        }
    }

    fun ContentValues.setString(key: String, value: String?) {
        value.let {
            if (null == it) {
                // Stores an explicit NULL so the key stays present, which lets an update clear the
                // column.
                this.putNull(key)
            } else {
                this.put(key, it)
            }
        }
    }

    fun ContentValues.setLong(key: String, value: Long?) {
        value.let {
            if (null == it) {
                this.putNull(key)
            } else {
                this.put(key, it)
            }
        }
    }

    fun ContentValues.setDouble(key: String, value: Double?) {
        value.let {
            if (null == it) {
                this.putNull(key)
            } else {
                this.put(key, it)
            }
        }
    }

    fun exec(args: Array<String> = arrayOf(), block: () -> String) {
        // The block is evaluated on each call, and args bind to its ? placeholders in order.
        database.execSQL(block(), args)
    }

    fun query(args: Array<String> = arrayOf(), block: () -> String): Cursor {
        return database.rawQuery(block(), args)
    }

    /**
     * 读取列值，列为NULL时返回默认值
     */
    private inline fun <T> Cursor.columnOrDefault(columnName: String, default: T, reader: (Cursor, Int) -> T): T {
        val columnIndex = getColumnIndex(columnName)
        // The reader runs only for non-NULL cells, so getters such as getInt never turn NULL into
        // 0.
        return if (!isNull(columnIndex)) {
            reader(this, columnIndex)
        } else {
            default
        }
    }
}
