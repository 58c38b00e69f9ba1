/*
 * Runs the background message service: it listens for a new-message broadcast, subscribes to the
 * message system's signal source, and pulls messages on an io thread under a lock with a rate
 * limit. A companion object holds process-wide timer state: the last stamp time, the request range
 * in seconds and the timer disposable, which isNeedToRestart compares to decide whether the timer
 * must be restarted. Lifecycle callbacks and the restart check stamp lastCheckTime through
 * checkExecutionNameAndTime or executionNameAndTime, and they can forward a log line by reflection
 * into com.ixsalia.main.TimeIntervalSingle. onCreate sets up the receiver and the subscription,
 * and onDestroy tears down the timer, the receiver and the subscriptions.
 */
package com.ixsalia.util.message.request

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.UtilApplication
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.message.MessageFacade
import com.ixsalia.util.message.entity.NewMessageTaskEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

class LqkRequestMessageService : Service() {

    companion object {
        var isGeTuiError: Boolean = false
        /**
         * Request range in seconds, 120 by default; pull halves it for its rate limit and
         * isNeedToRestart adds ten seconds to it.
         */
        private var requestRange: Int = 120

        /**
         * Written by whichever thread stamps and read by isNeedToRestart. It starts at 0, so a
         * check made before any stamp sees the whole epoch as the interval and asks for a restart.
         */
        @Volatile
        private var lastCheckTime: kotlin.Long = 0
        /**
         * A null value counts as disposed in isDisposed, so the restart check reports true until a
         * disposable is stored here; timerCancel disposes it and sets it back to null.
         */
        var mDisposable: Disposable? = null
        /**
         * The message service key the main screen sets at start.
         */
        var token: kotlin.String? = null
        private var TAG = "LqkRequestMessageService"


        // 通过反射检查 TimeIntervalSingle 是否需要重启，需要时重启
        private fun restartIfNeeded() {
            try {
                // Every call loads the class by name and builds a fresh instance through its
                // declared no-argument constructor, made accessible in case it is private. Any
                // failure, including a missing class or a non-Boolean result, is logged and
                // swallowed, so callers never see it.
                val localFlagClass = Class.forName("com.ixsalia.main.TimeIntervalSingle")
                val localFlagConstructor = localFlagClass.getDeclaredConstructor()
                localFlagConstructor.isAccessible = true
                val localFlag = localFlagConstructor.newInstance()
                val isNeedToRestartMethod = localFlagClass.getDeclaredMethod("isNeedToRestart")
                isNeedToRestartMethod.isAccessible = true
                val isNeedToRestart = isNeedToRestartMethod.invoke(localFlag) as Boolean
                if (isNeedToRestart) {
                    val restartTimeIntervalSingleMethod: Method =
                        localFlagClass.getDeclaredMethod("restartTimeIntervalSingle")
                    restartTimeIntervalSingleMethod.isAccessible = true
                    restartTimeIntervalSingleMethod.invoke(localFlag) //开始就重启队列
                }
            } catch (e: Exception) {
                LogHelper.logStackTrace(e)
            }

        }

        fun sendLog(info: kotlin.String) {
            try {
                val localFlagClass = Class.forName("com.ixsalia.main.TimeIntervalSingle")
                val localFlagConstructor = localFlagClass.getDeclaredConstructor()
                localFlagConstructor.isAccessible = true
                val localFlag = localFlagConstructor.newInstance()
                // Despite its name, this variable holds the one-String-argument sendLogToAli
                // method, which receives info unchanged.
                val isNeedToRestartMethod = localFlagClass.getDeclaredMethod(
                    "sendLogToAli",
                    String::class.java
                )
                isNeedToRestartMethod.isAccessible = true
                isNeedToRestartMethod.invoke(localFlag, info)
            } catch (e: Exception) {
                LogHelper.logStackTrace(e)
            }
        }

        fun updateRequestRange(range: kotlin.Int) {
            requestRange = range
        }

        /**
         * Runs the reflective restart check first, then stamps lastCheckTime with the current
         * time; only when isNeedToSend is true is the name also tracked and passed to sendLog.
         */
        fun checkExecutionNameAndTime(executionName: String, isNeedToSend: kotlin.Boolean = false) {
            restartIfNeeded()
            val recordTime = System.currentTimeMillis()
            recordExecutionTime(recordTime)
            if (isNeedToSend) {
                TrackManager.track(
                    TAG, JSONObject().put(
                        "name",
                        executionName
                    )
                )
                sendLog(executionName)
            }
        }

        fun recordExecutionTime(executionTime: kotlin.Long) {
            lastCheckTime = executionTime
        }

        /**
         * Same as checkExecutionNameAndTime but without restartIfNeeded; isNeedToRestart uses this
         * variant to stamp and log.
         */
        fun executionNameAndTime(executionName: String, isNeedToSend: kotlin.Boolean) {
            val recordTime = System.currentTimeMillis()
            recordExecutionTime(recordTime)
            if (isNeedToSend) {
                TrackManager.track(
                    TAG, JSONObject().put(
                        "name",
                        executionName
                    )
                )
                sendLog(executionName)
            }
        }

        fun isDisposed(): Boolean {
            return mDisposable?.isDisposed ?: true
        }

        /**
         * 判断logtimer是否要重启
         */
        fun isNeedToRestart(): kotlin.Boolean {
            // A disposed or missing timer needs a restart at once; this path stamps lastCheckTime
            // and logs before returning, without measuring the interval.
            if (isDisposed()) {
                executionNameAndTime("Service Timer isDisposed ${isDisposed()}", true)
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "isNeedToRestart: Timer已Disposed"))
                }
                return true
            }

            val currentTime = System.currentTimeMillis()
            val logTimeInterval = currentTime - lastCheckTimeMillis()

            // Example with GlobalConfig.enabled and requestRange 120: the threshold is 130
            // seconds, so a gap of 131000 ms returns true and 129000 ms returns false. Any range
            // below 60, such as 30, falls back to 70 seconds, the same fixed limit used when
            // enabled is false.
            val needToRestart = if (GlobalConfig.enabled) {
                // 极光推送下的判断逻辑：如果时间间隔大于请求间隔（至少60秒）+10秒，则重启
                val intervalThreshold = if (requestRange >= 60) {
                    requestRangeValue() + 10
                } else {
                    60 + 10
                }
                logTimeInterval > intervalThreshold * 1000
            } else {
                // 非极光推送下的判断逻辑：固定超过70秒则重启
                logTimeInterval > 70 * 1000
            }

            // Only a check that finds a restart needed stamps lastCheckTime and sends the log, so
            // checks alone never reset the interval the next check measures.
            if (needToRestart) executionNameAndTime("Service Timer isNeedToRestart $needToRestart ${lastCheckTimeMillis()}", needToRestart)
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "isNeedToRestart: $needToRestart 时间差: $logTimeInterval"))
            }

            return needToRestart
        }

        fun lastCheckTimeMillis(): kotlin.Long {
            return lastCheckTime
        }

        fun requestRangeValue() = requestRange

        fun geTuiErrorValue() = isGeTuiError

        fun updateGeTuiError(isGeTuiError: kotlin.Boolean) {
            this.isGeTuiError = isGeTuiError
        }

        fun timerCancel() {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            mDisposable = null
        }
    }

    /**
     * Returning null means binding yields no interface; the call only stamps lastCheckTime and
     * sends no log.
     */
    override fun onBind(intent: Intent): IBinder? {
        checkExecutionNameAndTime(("onBind"))
        return null
    }

    private var receiver: NewMessageReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // The receiver is registered before any early return below, so onDestroy always has it to
        // unregister.
        receiver = NewMessageReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.newShopMessage")
        registerReceiver(receiver, filter)

        // The message string is built before the call stamps, so it carries the previous stamp,
        // which is 0 on the first creation in the process.
        checkExecutionNameAndTime(("onCreate $lastCheckTime"), true)

        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0","消息系统开启"))
        }

        // If the message system, its policy or its "redis message" signal source is missing, the
        // service keeps running with only the receiver registered and no subscription.
        val messageSystem = MessageFacade.getMessageSystem()
        if (messageSystem == null) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0","onCreate: getMessageSystem返回null，消息系统未启动"))
            }
            return
        }

        val currentPolicy = messageSystem.policy
        val newSignalSource = currentPolicy?.getSignalSource("redis message")
        if (currentPolicy == null || newSignalSource == null) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0","onCreate: currentPolicy或newSignalSource为null，消息系统未启动 currentPolicy=${messageSystem.policy}"))
            }
            return
        }
        messageSystem.registerSignalSource(newSignalSource)
        prepareReceiving()

        // The subscription is held in disposable, so clear in onDestroy cancels it.
        disposable.add(
            newSignalSource.output()
                .doOnSubscribe(DisposableSetter)
                .subscribe(SignalPullConsumer(messageSystem, this))
        )
    }

    override fun onDestroy() {
        checkExecutionNameAndTime(("onDestroy"), true)
        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0","消息系统关闭"))
        }
        // Cancels the shared timer, unregisters the receiver from onCreate, then disposes every
        // subscription and pending pull observer before the framework teardown.
        timerCancel()
        val receiver = this.receiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        disposable.clear()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0", "onStartCommand flags=$flags startId=$startId"))
        }
        checkExecutionNameAndTime("onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    internal inner class NewMessageReceiver : BroadcastReceiver() {
        val service: LqkRequestMessageService get() = this@LqkRequestMessageService

        override fun onReceive(context: Context, intent: Intent) {// 当receiver收到广播消息时，触发onReceive方法 //服务不能执行耗时操作 所以有异步线程
            LogTracker.infoLog(TAG, "NewMessageReceiver")
            val type = intent.action
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0","NewMessageReceiver action=$type networkError=${isNetworkError()} isPulling=${isPulling()}"))
            }
            if ("android.intent.action.newShopMessage" == type) {
                LogTracker.infoLog(TAG, "receive new message")
                // The push time is recorded even when the pull below is skipped.
                updateReceivePushTime(System.currentTimeMillis())
                // A flagged network error keeps push-triggered pulls skipped until
                // markNetworkError(false) is called, because this file only ever sets the flag to
                // true.
                if (!GlobalConfig.enabled || isNetworkError() || isPulling()) {
                    if (GlobalConfig.debugMode) {
                        TrackManager.track("消息系统", JSONObject().put("消息0","NewMessageReceiver: 跳过拉取 isUseJiGuang=${GlobalConfig.enabled} networkError=${isNetworkError()} isPulling=${isPulling()}"))
                    }
                    return
                }
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0","NewMessageReceiver: 触发异步拉取"))
                }
                // The observer is added to disposable before subscribing, so onDestroy can cancel
                // a pending pull, and it deletes itself on completion or error, so finished pulls
                // do not pile up in the composite.
                val pullObserver = object : DisposableCompletableObserver() {
                    override fun onComplete() { disposable.delete(this) }
                    override fun onError(e: Throwable) { disposable.delete(this) }
                }
                disposable.add(pullObserver)
                // The pull runs on the io scheduler because a receiver registered this way gets
                // onReceive on the main thread.
                Completable.fromRunnable(RequestPullRunnable(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(pullObserver)
            }
        }


    }

    private fun prepareReceiving() {
    }


    var requestTimes = 0
    /**
     * Holds the time at which the last pull passed the rate check; pull measures the current time
     * against it.
     */
    private var nextRequestTime: kotlin.Long = 0
    private val disposable = CompositeDisposable()
    private var pullStatus = -1
    /**
     * Held for the whole body of pull; isPulling reads it so the receiver can skip overlapping
     * pulls.
     */
    private val pullLock = ReentrantLock()
    private val networkError = AtomicBoolean(false)
    private val receivePushTime = AtomicLong(0)
    private val requestMessageTime = AtomicLong(0)

    fun markNetworkError(error: kotlin.Boolean) {
        networkError.set(error)
    }

    /** 更新最近一次主动拉取时间 */
    fun updateRequestMessageTime(time: kotlin.Long) {
        // Keeps the larger of the stored and given times: with 1000 stored, 900 leaves it
        // unchanged and 1100 replaces it. If another thread changes the value between get and
        // compareAndSet, the loop rereads it and tries again.
        var currentTime: kotlin.Long
        do {
            currentTime = requestMessageTime.get()
            if (time <= currentTime) {
                break
            }
        } while (!requestMessageTime.compareAndSet(currentTime, time))
    }

    /** 更新最近一次收到推送时间 */
    private fun updateReceivePushTime(time: kotlin.Long) {
        // Same forward-only update as updateRequestMessageTime, applied to the push time.
        var currentTime: kotlin.Long
        do {
            currentTime = receivePushTime.get()
            if (time <= currentTime) {
                break
            }
        } while (!receivePushTime.compareAndSet(currentTime, time))
    }

    /** 获取网络错误状态 */
    fun isNetworkError() = this.networkError.get()

    /** 获取最近一次收到推送时间 */
    fun getReceivePushTime() = this.receivePushTime.get()

    /** 获取最近一次主动拉取时间 */
    fun getRequestMessageTime() = this.requestMessageTime.get()

    /** 判断是否正在拉取消息 */
    fun isPulling(): kotlin.Boolean {
        // isLocked is true while any thread holds the lock, including the caller.
        return pullLock.isLocked //lock代表正在拉数据
    }

    /**
     * 判断网络是否可用
     *
     * @return true 表示网络可用，false 表示不可用
     */
    fun isNetworkAvailable(): kotlin.Boolean {
        // Returns false when the application is not a UtilApplication.
        return (application as? UtilApplication)?.isReady() ?: false
    }

    fun pull(
        messageSystem: MessageRequestManager,
        isMustRequest: kotlin.Boolean
    ) {
        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0","pullOssMessage开始 isMustRequest=$isMustRequest isGeTuiError=${geTuiErrorValue()}  networkAvailable=${isNetworkAvailable()} isPulling=${isPulling()}"))
        }
        // 网络检查：如果网络不可用，跳过拉取并标记网络错误
        if (!isNetworkAvailable()) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0","pullOssMessage: 网络不可用，标记networkError"))
            }
            markNetworkError(true)
            return
        }
        pullLock.lock()
        try {
            // The rate limit applies only when enabled, not forced, and requestRange is at least
            // 10. With 120 seconds, a pull 45 s after the last accepted one is skipped and one 61
            // s after it proceeds. This return still runs the finally block, so the lock is
            // released.
            if (GlobalConfig.enabled && !isMustRequest && requestRange >= 10 && System.currentTimeMillis() - nextRequestTime < requestRange * 1000L / 2) {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0","pullOssMessage: 频率限制跳过 nextRequestTime=$nextRequestTime requestRage=$requestRange"))
                }
                return
            }
            // 记录本次请求时间
            nextRequestTime = System.currentTimeMillis()
            // The stamp just taken comes before the task runs, so a pull that fails later still
            // counts toward the rate limit.
            val nMessageOSSDownloadAndSync = MessageDispatcher(messageSystem)
            val callback =
                MessageFacade.getEntity()?.callback?.getCommonParameter() ?: JSONObject().toString()
            val task = NewMessageTaskEntity(
                this,
                nMessageOSSDownloadAndSync, callback
            )
            MessageSyncTask(task).execute()
        } catch (t: Exception) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0","pullOssMessage异常: ${t.message}"))
            }
            LogTracker.trackException(t)
        } finally {
            pullLock.unlock()
        }
    }
}
