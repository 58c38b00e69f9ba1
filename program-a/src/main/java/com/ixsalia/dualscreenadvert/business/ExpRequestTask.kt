/*
 * On each timer tick, synchronously reports 10 play experience points through the manager's shared
 * API service.
 */
package com.ixsalia.dualscreenadvert.business

import com.ixsalia.dualscreenadvert.network.request.PlayExpRequest
import com.ixsalia.dualscreenadvert.utils.LogUtils
import java.util.TimerTask

/**
 * 在线10经验
 */
class ExpRequestTask(private val timerManager: ExpTimerManager) : TimerTask() {

    override fun run() {
        LogUtils.debug("在线10分钟累积了10经验")
        try {
            val ret =
                timerManager.createApi.reportPlayExp(PlayExpRequest(10)).execute()
            LogUtils.debug("10 minute exp request response :${ret}")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
