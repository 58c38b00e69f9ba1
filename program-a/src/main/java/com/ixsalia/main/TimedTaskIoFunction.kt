package com.ixsalia.main

import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger

import io.reactivex.functions.Function

/**
 * RxJava操作符，用于执行IO线程下的定时任务。
 * 该对象实现了Function<Long, Long>接口，专门处理IO相关的定时任务逻辑。
 * 主要用于执行与网络连接、数据获取等IO操作相关的定时任务。
 *
 * RxJava operator for executing scheduled tasks under IO threads.
 * This object implements the Function<Long, Long> interface, specifically dealing with IO-related logic for scheduled tasks.
 * It is mainly used for executing scheduled tasks related to network connections and data retrieval.
 */
object TimedTaskIoFunction : Function<Long, Long> {

    /**
     * Returns the tick unchanged, so the next stage still receives the interval value after all
     * task side effects have run.
     */
    override fun apply(t: Long): Long {
        return runIoTimedTasks(t)
    }

    /**
     * 执行IO线程下的定时任务。
     * 网络可用时获取服务器时间、检查支付状态等，之后执行自动备份。
     *
     * Executes scheduled tasks under IO threads.
     * When the network is available it gets the server time, checks pay states etc., then runs the auto backup.
     */
    fun runIoTimedTasks(time: Long): Long {
        AppLogger.debug(TimeIntervalSingle.TAG, "开始执行定时任务")
        TimeIntervalSingle.checkExecutionNameAndTime("单次IO开始执行定时任务")
        if (TimeIntervalSingle.timeIntervalDebug) {
            TrackLogger.trackInfoLog(
                "TimeIntervalSingle",
                "开始执行定时任务"
            )
        }
        // The four server-facing tasks run only when this check passes. On a tick without network
        // they are skipped, not queued for later.
        if (DbThreadPoolManager.newInstance().isInternetAvailable()) {
            TimeIntervalSingle.checkGetTuiState()
            TimeIntervalSingle.executeGetServerTime()
            TimeIntervalSingle.executeAutoOrderPayStateTask()
            TimeIntervalSingle.executeAutoReturnOrderPayStateTask()
        }
        // Auto backup runs on every tick, whether or not the network check passed.
        TimeIntervalSingle.executeAutoBackup()
        // Pairs with the start marker above, so together they bracket one whole IO pass.
        TimeIntervalSingle.checkExecutionNameAndTime("单次IO结束执行定时任务")
        AppLogger.debug(TimeIntervalSingle.TAG, "结束执行定时任务")
        return time
    }
}
