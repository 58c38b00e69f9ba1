package com.ixsalia.product.models.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 缓存的HTTP请求及其重试次数
 */
@Entity(tableName = "t_http_cache")
data class HttpCacheEntity(
    @PrimaryKey val id: Long,

    val sText: String,

    val url: String,

    @ColumnInfo(defaultValue = "0")
    val retryTimes: Int,

    val nShopID:Int
) : Serializable
