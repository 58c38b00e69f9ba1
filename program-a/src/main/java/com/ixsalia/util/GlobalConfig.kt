/*
 * Holds process-wide settings as mutable singleton fields that any code can read or assign.
 * Nothing is loaded here, so each field keeps its default until a caller sets it.
 */
package com.ixsalia.util

import androidx.multidex.MultiDexApplication
import com.ixsalia.util.getui.ServerMessageListener

object GlobalConfig {
    val enabled = true

    /**
     * shopId
     */
    var nShopID = 0L

    /**
     * versionCode
     */
    var versionCode = 1

    /**
     * token
     */
    var token: String? = ""

    /**
     * 品牌
     */
    var brand: String? = ""

    /**
     * 版本名
     */
    var versionName: String? = ""

    /**
     * 序列号
     */
    var serialNumber: String? = ""

    var debugMode = false

    /**
     * application
     */
    var application: MultiDexApplication? = null
        get() {
            // Reading application before it is assigned throws NullPointerException instead of
            // returning null, so it must be set before any read.
            return field ?: throw NullPointerException("DefaultParameter application is null")
        }

    /**
     * 推送信息监听器
     */
    var pushClient: ServerMessageListener? = null
}
