/*
 * Holds a queued database change record whose content, when type is 1, is a JSON object with a
 * table-operation list and a push flag. The two getters parse that JSON on every access. On a
 * parse failure they report the exception and return an empty list or false. updateInsertTableID
 * reads the list, moves insert-operation IDs to start near the current time and rewrites each
 * row's "_id". It then rebuilds the content through buildTableInfoJson and returns a copy.
 */
package com.ixsalia.db.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import com.ixsalia.db.util.TrackLogger
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONObject

@Keep
data class DbInfoEntity(
    val content: String,
    val type: Int,
    val subtypeOperateType: Int,
    val uploadSuccessCallbackEventsType: Int,
    val notes: String,
    val time: Long,
    var nowTimes: Int,
    val maxTimes: Int = MAX_TIMES,
    val execTime: Long,
) {
    /**
     * Here uploadSuccessCallbackEventsType is fixed to 0 and execTime defaults to time, whereas
     * the six-argument constructor below passes execTime 0L.
     */
    @JvmOverloads
    constructor(
        content: String,
        type: Int,
        subtypeOperateType: Int,
        notes: String,
        time: Long,
        nowTimes: Int,
        maxTimes: Int,
        execTime: Long = time,
    ) : this(
        content = content,
        type = type,
        subtypeOperateType = subtypeOperateType,
        uploadSuccessCallbackEventsType = 0,
        notes = notes,
        time = time,
        nowTimes = nowTimes,
        maxTimes = maxTimes,
        execTime = execTime,
    )

    /**
     * Goes through the constructor above, so execTime becomes time and nowTimes starts at 0.
     */
    constructor(
        tableEntities: String,
        type: Int,
        subtypeOperateType: Int,
        notes: String,
        time: Long,
    ) : this(
        content = tableEntities,
        type = type,
        subtypeOperateType = subtypeOperateType,
        notes = notes,
        time = time,
        nowTimes = 0,
        maxTimes = MAX_TIMES,
    )

    constructor(
        tableEntities: String,
        type: Int,
        subtypeOperateType: Int,
        uploadSuccessCallbackEventsType: Int,
        notes: String,
        time: Long,
    ) : this(
        content = tableEntities,
        type = type,
        subtypeOperateType = subtypeOperateType,
        uploadSuccessCallbackEventsType = uploadSuccessCallbackEventsType,
        notes = notes,
        time = time,
        nowTimes = 0,
        maxTimes = MAX_TIMES,
        execTime = 0L,
    )

    val tableEntityList: ArrayList<DbTableInfoEntity>
        get() {
            // Only type 1 records carry the table JSON; other types or empty content return an
            // empty list without parsing.
            if (type != 1 || StringUtils.isNull(content)) {
                return ArrayList(0)
            }

            return try {
                val contentMap = JsonUtils.toMap(content)
                if (contentMap?.containsKey(TABLE_INFO_LIST) == true) {
                    // The list value is turned back into a JSON string so JsonUtils.parseList can
                    // build DbTableInfoEntity instances from it.
                    val list = contentMap[TABLE_INFO_LIST]?.toString() ?: ""
                    // 转实例
                    JsonUtils.parseList(list, DbTableInfoEntity::class.java)
                } else {
                    ArrayList(0)
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                ArrayList(0)
            }
        }

    val isPushOtherDevice: Boolean
        get() {
            if (type != 1 || StringUtils.isNull(content)) {
                return false
            }

            return try {
                val contentMap = JsonUtils.toMap(content)
                if (contentMap?.containsKey(IS_PUSH_OTHER_DEVICE) == true) {
                    // A value that is not a Boolean, such as the string "true", becomes false
                    // through the safe cast.
                    contentMap[IS_PUSH_OTHER_DEVICE] as? Boolean ?: false
                } else {
                    false
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                false
            }
        }

    fun updateInsertTableID(): DbInfoEntity {
        val baseTime = System.currentTimeMillis()
        val list = this.tableEntityList
        var gap = 0L
        val tempList = ArrayList<DbTableInfoEntity>()
        for (item in list) {
            // 1 为插入操作
            if (item.operateType != 1) {
                tempList += item
                continue
            }

            // The gap is taken from the first insert item only, so insert IDs keep their spacing:
            // with baseTime 5000 and insert IDs 10 and 12, gap is 4990 and the new IDs are 5000
            // and 5002.
            if (gap == 0L) {
                // 避免 ID 重复，使用原有 ID 做间隔
                gap = baseTime - item.id
            }

            val tempID = item.id + gap

            item.data.toString().let {
                val rawEntity = JsonUtils.toMap(it)
                // If the row data cannot be read as a map, the item is kept with its old ID.
                if (rawEntity == null) {
                    tempList += item
                    return@let
                }
                rawEntity["_id"] = tempID
                val newJson = Gson().toJson(rawEntity)
                // The entity id and the embedded "_id" get the same new value.
                val newDbTableInfoEntity = item.copy(id = tempID, data = JSONObject(newJson))
                tempList += newDbTableInfoEntity
            }
        }

        val newTableInfoListJson = buildTableInfoJson(
            tempList,
            this.isPushOtherDevice
        )
        // Only content changes; the other fields, including nowTimes, carry over to the copy.
        return copy(content = newTableInfoListJson)
    }

    companion object {
        const val MAX_TIMES = 3

        const val IS_PUSH_OTHER_DEVICE = "isPushOtherDevice"

        const val TABLE_INFO_LIST = "tableInfoList"

        fun buildTableInfoJson(
            list: ArrayList<DbTableInfoEntity>,
            isPushOtherDevice: Boolean,
        ): String {
            // Produces {"tableInfoList":[...],"isPushOtherDevice":true|false}, the two keys the
            // getters read back.
            return StringBuilder(256).apply {
                append("{")
                append("\"").append(TABLE_INFO_LIST).append("\":")
                append(Gson().toJson(list))

                append(",")
                append("\"").append(IS_PUSH_OTHER_DEVICE).append("\":")
                append(if (isPushOtherDevice) "true" else "false")

                append("}")
            }.toString()
        }
    }
}
