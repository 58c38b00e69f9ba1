/*
 * Keeps the SDK online flag pushed in by the service callback and wraps PushManager calls for
 * checking online state and initializing the SDK.
 */
package com.ixsalia.util.getui

import android.content.Context
import com.igexin.sdk.PushManager
import com.ixsalia.util.log.LogTracker

object GeTuiManager {
    /**
     * Changed only through setOnlineState; false until the first callback.
     */
    private var online = false

    /**
     * 返回最近一次回调记录的 SDK 状态
     *
     * @return true 在线, false 离线
     */
    val isOnline: Boolean get() = online



    fun isPushOnline(context: Context): Boolean {
        return PushManager.getInstance().queryPushOnLine(context)
    }

    fun init(context: Context) {
        // The query result is discarded before initialize is called.
        PushManager.getInstance().queryPushOnLine(context)
        LogTracker.infoLog("GeTuiManager", "init isOnlineState")

        PushManager.getInstance().initialize(context)
    }


    fun setOnlineState(online: Boolean) {
        this.online = online
    }
}
