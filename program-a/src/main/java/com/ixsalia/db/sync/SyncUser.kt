/*
 * Holds a sync user's ID, shop ID, phone and password as a value type, with a toString that labels
 * it SyncUserEntity.
 */
package com.ixsalia.db.sync

data class SyncUser(
    val userID: Long,
    val shopID: String,
    val userPhone: String,
    val password: String
) {
    override fun toString(): String {
        return "SyncUserEntity(userID=" + userID + ", shopID=" + shopID + ", userPhone=" + userPhone + ", password=" +
            password + ")"
    }
}
