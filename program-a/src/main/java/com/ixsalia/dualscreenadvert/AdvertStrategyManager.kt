/*
 * Schedules advertiser playback from an AdvertStrategy by moving AdvertiserInfo entries between
 * three collections. pendingQueue receives the strategy's entries, dispatchPending moves them into
 * playQueue or testQueue, and backFillQueue periodically retests testQueue through the listener
 * and promotes entries that pass. start needs a registered strategy and runs a play-loop thread
 * plus two schedulers; stop shuts these down, clears every queue and drops the strategy. Every
 * playQueue entry shares the head's priority.
 */
package com.ixsalia.dualscreenadvert

import android.content.Context
import com.ixsalia.dualscreenadvert.advert.BizAdvertiserStatus
import com.ixsalia.dualscreenadvert.executor.TaskExecutor
import com.ixsalia.dualscreenadvert.entity.AdvertStrategy
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.AdvertDatabase
import com.ixsalia.util.log.AppLogger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AdvertStrategyManager(val context: Context, strategyFactroyOutput: AdvertStrategyListener) {
    var strategy: AdvertStrategy? = null

    //待分发的广告商
    private val pendingQueue: PriorityBlockingQueue<AdvertiserInfo>
    //测试队列
    private val testQueue: PriorityBlockingQueue<AdvertiserInfo>
    //播放
    private val playQueue: CopyOnWriteArrayList<AdvertiserInfo>


    private var playing = false
    private var playScheduler: ScheduledExecutorService? = null
    private var statusScheduler: ScheduledExecutorService? = null
    private val listener: AdvertStrategyListener = strategyFactroyOutput
    private val tag = "StrategyFactory"

    init {
        // Both queues order by status, highest first, then by priority value, lowest first; a
        // lower priority value means a higher priority.
        pendingQueue = PriorityBlockingQueue(11, PlayQueueComparator)
        testQueue = PriorityBlockingQueue(11, BackfillQueueComparator)
        playQueue = CopyOnWriteArrayList()
    }


    //后台固定任务,刷新广告状态
    private fun backFillQueue() {
        // Entries that fail or are skipped collect here and return to testQueue only after the
        // drain, so the while loop polls each entry once per pass instead of cycling forever.
        val retestQueue = PriorityBlockingQueue(11, TestQueueComparator)
        while (!testQueue.isEmpty()) {
            val value = testQueue.poll()
            value?.run {
                val status = listener.canPlay(value)
                AppLogger.debug(tag, "this is test " + value.platform_name + " status:" + status)
                if (!playQueue.isEmpty()) {
                    val playHeader = playQueue[0]
                    // A passing entry joins playQueue with status 0 when it matches the head's
                    // priority; e.g. with head priority 2, an entry of priority 1 sends all of
                    // playQueue to retest and plays alone, while an entry of priority 3 waits for
                    // the next pass.
                    if (status) {
                        if (value.priority == playHeader.priority) {
                            playQueue.add(value.copy(status = 0))
                        } else if (value.priority < playHeader.priority) {  //优先级更高
                            retestQueue.addAll(playQueue)
                            playQueue.clear()
                            playQueue.add(value.copy(status = 0))
                        } else {
                            retestQueue.add(value)
                        }
                    } else {
                        retestQueue.add(value)
                    }
                } else {
                    if (status) {
                        playQueue.add(value.copy(status = 0))
                    } else {
                        retestQueue.add(value)
                    }
                }
            }
        }
        testQueue.addAll(retestQueue)
        AppLogger.debug(tag, "backFill add an advertiser,have [" + playQueue.size + "] left,following： \n" + playQueue)
    }

    /**
     * Simulated entries are queued alongside play_strategy only when switch_simulate is on;
     * nothing is queued while strategy is null.
     */
    private fun fillPendingQueue() {
        strategy?.play_strategy?.forEach {
            pendingQueue.add(it)
        }
        strategy?.simulate?.also {
            if (it.switch_simulate) {
                it.simulateStrategy?.forEach{
                    pendingQueue.add(it)
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    private fun runPlayLoop() {
        // playQueue is a CopyOnWriteArrayList, so this iterates a snapshot, and removeAdvertiser
        // or backFillQueue changes made meanwhile show up on the next pass.
        if (playQueue.size > 0) {
            for (show in playQueue) {
                AppLogger.debug(tag, "turn on [" + show.platform_name + "] play")
                listener.stop(show)
            }
        } else {
            TimeUnit.SECONDS.sleep(15L)
        }
    }

    private fun dispatchPending() {
        var peek = pendingQueue.peek()
        while (peek != null) {
            // STOP entries always go to testQueue; others enter playQueue when it is empty or
            // their priority equals its head's, and go to testQueue otherwise, so the first
            // non-STOP entry polled sets the head.
            if (peek.status != BizAdvertiserStatus.STOP.value) {
                if (!playQueue.isEmpty()) {
                    val currentHeader = playQueue[0]
                    if (peek.priority == currentHeader.priority) {
                        pendingQueue.poll()
                        playQueue.add(peek)
                    } else {
                        pendingQueue.poll()
                        testQueue.add(peek)
                    }
                } else {
                    pendingQueue.poll()
                    playQueue.add(peek)
                }
            } else {
                pendingQueue.poll()
                testQueue.add(peek)
            }
            peek = pendingQueue.peek()
        }
    }

    private fun notifyPlayTime(time: Long) {
        strategy?.play_strategy?.forEach {
            listener.play(it, time)
        }
    }

    fun start() {
        strategy?.takeIf { it.is_register }?.also {
            listener.startTimer()

            // Captured once, 100 ms before start, so every later notifyPlayTime run passes the
            // same start time.
            val playTime = System.currentTimeMillis() - 100
            playScheduler = Executors.newScheduledThreadPool(1)
            playScheduler!!.scheduleAtFixedRate({
                notifyPlayTime(playTime)
            }, 0, (60 * 10).toLong(), TimeUnit.SECONDS)

            TaskExecutor.getInstance().execute {
                try {
                    // The not-uploaded play-log count for the current user, or 0 when the database
                    // or DAO is null, goes to the player before playback begins.
                    val count = AdvertDatabase.getDatabase(context)?.getPlayLogDao()?.countNotUploaded(AdvertManager.newInstance().userPhone)
                    AdvertManager.newInstance().advertPlayer?.setCount(count ?: 0)

                    fillPendingQueue()

                    dispatchPending()

                    playing = true

                    while (playing) {
                        runPlayLoop()
                    }
                } catch (e: InterruptedException) {
                    AppLogger.debug(tag, "Thread Interrupted stop play")
                }
            }

            //2分钟后，按固定周期执行
            statusScheduler = Executors.newScheduledThreadPool(1)
            // The first retest comes after 120 seconds, then one every 903 seconds.
            statusScheduler!!.scheduleAtFixedRate({
                AppLogger.debug(tag, "scheduleAtFixedRate advertiser status")
                backFillQueue()
            }, 60 * 2.toLong(), (60 * 15 + 3).toLong(), TimeUnit.SECONDS)
        }
    }

    fun stop() {
        // shutdown lets an in-progress scheduled run finish, and the play thread exits at its next
        // check of playing.
        playing = false
        playScheduler?.shutdown()
        playScheduler = null
        statusScheduler?.shutdown()
        statusScheduler = null
        pendingQueue.clear()
        testQueue.clear()
        playQueue.clear()
        strategy = null
    }

    /**
     * Takes the advertiser out of playQueue by equality and requeues a copy with status 1 in
     * testQueue, where backFillQueue retests it.
     */
    fun removeAdvertiser(advertiser: AdvertiserInfo) {
        AppLogger.debug(tag, "remove  [" + advertiser.platform_name + "] ")
        playQueue.remove(advertiser)
        AppLogger.debug(tag, "remove an advertiser, have [" + playQueue.size + "] left,following： \n" + playQueue)
        val advertiser2 = advertiser.copy(status = 1)
        testQueue.add(advertiser2)
    }

    /**
     * The manager calls play every 600 seconds, stop for each playQueue entry on each loop pass,
     * startTimer once per start, and canPlay on each retest.
     */
    interface AdvertStrategyListener {
        fun play(advertiser: AdvertiserInfo, timeStart: Long)
        @Throws(InterruptedException::class)
        fun stop(advertiser: AdvertiserInfo)
        fun startTimer()
        fun canPlay(advertiserInfo: AdvertiserInfo) : Boolean
    }
}
