/*
 * Holds one log record, stored by Room in table t_play_log with id as primary key and read from or
 * written to JSON by Moshi. All eleven fields are non-null.
 */
package com.ixsalia.dualscreenadvert.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * This annotation makes Moshi use the dedicated PlayLogJsonAdapter class instead of reflection.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "t_play_log")
data class PlayLog(
    @PrimaryKey
    val id: Long,
    val userAccount: String,
    val adId: String,
    val platformId: Int,
    val gmtBegin: Int,
    val gmtEnd: Int,
    val sourceUrl: String,
    val requestId: String,
    val adPositionId: Int,
    val bizStatus: Int,
    val hasUpload: Int,
) : Serializable
