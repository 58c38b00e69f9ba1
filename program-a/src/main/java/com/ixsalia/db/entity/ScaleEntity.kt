/*
 * Immutable scale settings record whose trailing string and identifier fields default to empty or
 * null, so shorter constructor calls work.
 */
package com.ixsalia.db.entity

import androidx.annotation.Keep

@Keep
data class ScaleEntity @JvmOverloads constructor(
    val isOpenWeigh: Boolean,
    val isOpenPosScale: Boolean,
    val isOpenSocketPosScale: Boolean,
    val scaleCompanyType: Int,
    val scaleCompanyAddress: String  = "",
    val scaleSocketDevice: String = "",
    val scaleSocketAlias: String = "",
    val identifier: String? = null
) {
    /**
     * Returns a copy with the socket scale off and its device and alias blank; all other settings
     * carry over unchanged.
     */
    fun copyResetSocketInfo(): ScaleEntity {
        return copy(
            isOpenSocketPosScale = false,
            scaleSocketDevice = "",
            scaleSocketAlias = ""
        )
    }
}
