/*
 * Runnable that SwitchChangeListener posts 7000 ms after starting discovery. It stops discovery on
 * the ScaleManager instance obtained from the application context.
 */
package com.ixsalia.setting.scale.barcode

import com.ixsalia.setting.scale.ScaleManager
import com.ixsalia.util.log.AppLogger

internal class StopSearchTask(private val switchListener: SwitchChangeListener) : Runnable {
    override fun run() {
        ScaleManager.getInstance(switchListener.activity.applicationContext).stopDiscovery()
        AppLogger.info("开启搜索条码秤", "run: stop ")
    }
}
