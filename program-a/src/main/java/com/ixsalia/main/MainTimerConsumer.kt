package com.ixsalia.main

import io.reactivex.functions.Consumer

/**
 * 主页面定时任务消费者。
 * 该对象实现了Consumer<Long>接口，用于处理主页面定时任务相关的逻辑。
 * 当定时任务触发时会调用accept方法，它会执行一系列与主页面相关的定时检查任务，
 * 如检查登录时间、广告心跳、Socket连接等。
 *
 * Timer task consumer for the main page.
 * This object implements the Consumer<Long> interface to handle timer task related logic for the main page.
 * When a timer task is triggered, the accept method is called. It performs a series of timer checks related to the main page, such as checking login time, advertisement heartbeat, Socket connection, etc.
 */
object MainTimerConsumer : Consumer<Long> {

    /**
     * The tick value t is unused. Every tick runs the same checks, in the order below.
     */
    override fun accept(t: Long) {
        TimeIntervalSingle.checkExecutionNameAndTime("单次Main开始执行定时任务")
        //检查登录时间
        TimeIntervalSingle.checkLoginTime()
        //检查广告心跳
        TimeIntervalSingle.checkAdvertHeartBeat()
        // The end marker is recorded before the socket check, so the socket check falls outside
        // the start/end bracket.
        TimeIntervalSingle.checkExecutionNameAndTime("单次Main结束执行定时任务")
        //检查socket是否连接
        TimeIntervalSingle.checkSocket()
    }
}
