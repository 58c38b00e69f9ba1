/*
 * Schedules ExpRequestTask on a fresh Timer, first after one period and then every period, and
 * lazily creates the API service the task calls.
 */
package com.ixsalia.dualscreenadvert.business

import com.ixsalia.dualscreenadvert.network.RetrofitProvider
import com.ixsalia.dualscreenadvert.network.api.ApiService
import java.util.Timer

class ExpTimerManager {

    private var timer: Timer? = null
    /**
     * 1000 ms × 600 = 600,000 ms, or ten minutes.
     */
    private val period: Long = 1000L.times(600)
    val createApi by lazy {
        RetrofitProvider.createService(ApiService::class.java)
    }

    fun startTimerTask() {
        // Stopping first means repeated starts keep only one timer.
        stopTimerTask()
        timer = Timer()
        timer?.schedule(ExpRequestTask(this), period, period)
    }

    fun stopTimerTask() {
        timer?.run { cancel() }
        timer = null
    }


}
