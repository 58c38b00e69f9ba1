/*
 * Immutable holder of shop, user and device identifiers, platform, version, network mode and two
 * flags, together with an open SQLiteDatabase handle.
 */
package com.ixsalia.doc

import android.database.sqlite.SQLiteDatabase

data class SettlementSettingEntity(
    val shopID: Long,
    val userID: Long,
    val deviceId: String,
    val platform: String,
    val version: Double,
    val networkMode: Int,
    val isOnlineMember: Boolean,
    val isUseRawMaterial: Boolean,
    val database: SQLiteDatabase
)
