/*
 * Reports whether a service whose class name matches exactly is among the running services the
 * ActivityManager lists, returning false when that system service is unavailable.
 */
package com.ixsalia.process

import android.app.ActivityManager
import android.content.Context
import com.ixsalia.basic.RootApplication

/**
 * 进程与服务状态查询
 */
object ProcessUtil {

    /**
     * 本应用中名为 className 的服务是否在运行
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(className: String): Boolean {
        val context = RootApplication.getApplication()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.getRunningServices(Int.MAX_VALUE).orEmpty().any { it.service.className == className }
    }
}
