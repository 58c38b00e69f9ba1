/*
 * A background thread that checks whether the main looper keeps running messages and reports the
 * first stall it sees. Each pass records tickCount, posts a TickRunnable to the main thread,
 * sleeps and then compares the count. An unchanged count means the runnable never ran. The first
 * reported stall ends the thread after one callback, which is onBlock when both intervals are zero
 * and onAnr otherwise.
 */
package com.ixsalia.track.anr

import android.os.Handler
import android.os.Looper
import com.ixsalia.track.util.LogHelper

/**
 * 检测主线程卡顿
 */
class AnrWatchDog
/**
 * @param blockTimeoutInterval 将anrTimeoutInterval分割为小段的运行时间(ms)
 * @param anrTimeoutInterval   发现ANR的时间间隔(ms)
 */
constructor(
        // 将anrTimeoutInterval分割为小段的运行时间
        private val blockTimeoutInterval: Int,
        // 发现ANR的时间间隔(ms)
        private val anrTimeoutInterval: Int) : Thread() {

    interface AnrListener {

        fun onBlock(e: ANRError)

        /**
         * @param isAnr     true 表示按照规定的时间发现ANR，
         * false 表示一次看门狗还没走完一圈就被打断，并进行打印堆栈
         * @param blockCost 卡住消耗的时间
         * @param e         卡住时的堆栈
         */
        fun onAnr(isAnr: Boolean, blockCost: Int, e: ANRError)
    }

    private val sleepInterval = 0

    // 包括所有线程堆栈
    private var includeAllThreads = false
    // 连接调试器时是否仍然报告
    private var ignoreDebugger = false

    // Looper的tick计数器
    @Volatile
    internal var tickCount: Int = 0
    // Milliseconds added since the last pass that saw a tick. It grows beyond one interval only
    // across passes skipped for a connected debugger, because every other pass resets it or
    // returns.
    private var timeOut: Int = 0
    private var lastElapsed: Int = 0
    private var timedOut: Boolean = false

    // AnrListener
    private var anrListener: AnrListener? = null
    // InterruptListener
    private var interruptListener: InterruptListener? = null
    private val mainHandler: Handler

    interface InterruptListener {

        fun onInterrupted(exception: InterruptedException)
    }

    // 生成ANRError时使用的消息
    private var blockMessage: String? = ""

    private val tickRunnable = TickRunnable(this)

    init {

        this.anrListener = DEFAULT_LISTENER
        this.interruptListener = DEFAULT_INTERRUPT_LISTENER

        this.mainHandler = Handler(Looper.getMainLooper())
    }

    fun setIgnoreDebugger(ignoreDebugger: Boolean): AnrWatchDog {
        this.ignoreDebugger = ignoreDebugger
        return this
    }

    override fun run() {
        name = "|ANR-WatchDog|"

        // 从debugger中触发ANR的条件
        var lastTick: Int
        // Remembers the tick count already logged as debugger-ignored, so the message appears once
        // per stuck count instead of on every pass.
        var lastIgnored: Int = -1
        while (!isInterrupted) {
            lastTick = tickCount
            //第一次lastTick为0，再次的执行的时候主线程的消息没有执行，就会打印堆栈，抛出ANR
            mainHandler.post(tickRunnable)
            try {
                if (blockTimeoutInterval != 0) {
                    Thread.sleep(blockTimeoutInterval.toLong())
                    // timeOut counts the time since the main thread last ran a tick. It is reset
                    // whenever a tick has run.
                    timeOut += blockTimeoutInterval
                    // For example, a block interval of 2000 and an ANR interval of 5000 give
                    // timeOut 2000 on a first stalled pass, so onAnr receives false and 2000.
                    if (timeOut >= anrTimeoutInterval) {
                        // timedOut：是否 anr
                        timedOut = true
                    }
                    lastElapsed = timeOut
                } else {
                    // sleepInterval is 0, so with no block interval the tick is checked right
                    // after posting.
                    Thread.sleep(sleepInterval.toLong())
                }
            } catch (e: InterruptedException) {
                interruptListener!!.onInterrupted(e)
                return
            }

            if (tickCount == lastTick) {
                //检测到ANR,如果连接了调试器则将其忽略
                if (!ignoreDebugger && android.os.Debug.isDebuggerConnected()) {
                    if (tickCount != lastIgnored) {
                        LogHelper.info("ANRLog 已检测到ANR,但由于连接了调试器而将其忽略(可以使用setIgnoreDubugger(true)阻止此操作)")
                    }
                    lastIgnored = tickCount
                    continue
                }

                var e: ANRError?
                if (blockMessage != null) {
                    e = ANRError.create(blockMessage!!, includeAllThreads)
                } else {
                    e = ANRError.createDefault()
                }

                // Both intervals at zero select onBlock. Otherwise onAnr reports the elapsed time,
                // which is 0 when only the ANR interval is set.
                if (blockTimeoutInterval == 0 && anrTimeoutInterval == 0) {
                    anrListener!!.onBlock(e)
                } else {
                    anrListener!!.onAnr(timedOut, lastElapsed, e)
                }
                return
            }
            // A tick ran, so the stall timer starts again for the next pass.
            timeOut = 0
            timedOut = false
        }
    }


    /**
     * 设置检测到卡顿时的回调，为null时使用默认实现
     *
     * @param anrListener
     */
    fun setAnrListener(anrListener: AnrListener?): AnrWatchDog {
        // Null restores DefaultAnrListener, whose onBlock rethrows the error on this thread.
        if (anrListener == null) {
            this.anrListener = DEFAULT_LISTENER
        } else {
            this.anrListener = anrListener
        }
        return this
    }

    companion object {

        private val DEFAULT_TIMEOUT = 5000
        private val DEFAULT_LISTENER = DefaultAnrListener()
        private val DEFAULT_INTERRUPT_LISTENER = LoggingInterruptListener()
    }
}
