package com.ixsalia.db.entity

import androidx.annotation.Keep
import org.json.JSONObject

/**
 *
 *      id                  数据主键ID                  long
 *      tableName           数据表明                     String
 *      data                JSON 格式数据                JSONObject
 *      operateType         数据操作类型                 int：插入 OR 修改 OR 删除
 *      isUploadDelete      是否上传此条删除数据            Boolean
 *      isUpdateFlag        是否更新 FLAG                 Boolean
 */
@Keep
data class DbTableInfoEntity(
    val id: Long,
    val tableName: String,
    val data: JSONObject,
    val operateType: Int,
    val isUploadDelete: Boolean,
    val isUpdateFlag: Boolean,
    val isForceUpload: Boolean = true
) {
    /**
     * Defaults isUploadDelete to true, isUpdateFlag to false and isForceUpload to true.
     */
    @JvmOverloads constructor(id: Long, tableName: String, data: JSONObject, operateType: Int, isUploadDelete: Boolean = true) : this(
        id, tableName, data, operateType, isUploadDelete, false, true
    )
}
