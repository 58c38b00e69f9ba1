/*
 * Runs one process-wide timer that ticks every 10 seconds and hosts the periodic jobs around it:
 * polling pay states for settlement, take and return orders, push and socket health checks,
 * login-age and advert-heartbeat checks, auto backup and server-time refresh. The minute-based
 * jobs gate themselves on the shared tick counter through isShouldExecute, so a job asking for N
 * minutes runs when count is a multiple of N*6. timeIntervalSingleExecutionTime works as a
 * heartbeat that several jobs stamp. isNeedToRestart treats a stamp older than 70 seconds, or a
 * disposed subscription, as a stalled timer, and checkAllTimer then rebuilds it with interval().
 * The stamping helpers also restart the message service when it or its own timer is down.
 */
package com.ixsalia.main

import android.content.Intent
import com.aliyun.android.util.DateUtils
import com.ixsalia.backup.BackUpFileHelper
import com.ixsalia.basic.RootApplication
import com.ixsalia.config.AppConfig
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.db.tablemodel.TemplateTable
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.dualscreen.DualScreenService
import com.ixsalia.process.ProcessUtil
import com.ixsalia.recordpayment.OrderQuantityLimitManager
import com.ixsalia.report.onlinepay.OnlinePayReturnManager
import com.ixsalia.report.onlinepay.SearchOrderPayStateTask
import com.ixsalia.report.onlinepay.TakeOrderRetry
import com.ixsalia.socket.SocketManager
import com.ixsalia.util.AliLogUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.getui.GeTuiManager
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.logger.AliLog
import com.ixsalia.util.message.request.LqkRequestMessageService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 每十秒都会执行的定时器
 *
 */
object TimeIntervalSingle {
    /**
     * Tick period in seconds; convertMinutesByTime divides by it, so one minute equals 6 ticks.
     */
    private const val TIME = 10L

    internal val TAG = TimeIntervalSingle::class.java.simpleName
    /**
     * Tick counter read by every isShouldExecute call in this object; count 0 passes every
     * schedule because 0 % n == 0.
     */
    internal var count = 0L

    /**
     * Read by isDisposed and timerCancel; null counts as a disposed timer.
     */
    var mDisposable: Disposable? = null

    /**
     * Reloaded from preferences on each interval(); when true, executeAutoOrderPayStateTask logs
     * the start of each poll.
     */
    var timeIntervalDebug = false

    /**
     * Heartbeat of the timer, written by both stamping methods and compared with the clock in
     * isNeedToRestart; volatile because the pipeline runs across the io scheduler and the main
     * thread.
     */
    @Volatile
    var timeIntervalSingleExecutionTime: Long = 0

    /**
     * 当前时间戳
     */
    var currentTimestamp: Long = 0

    /**
     * 是否是会员
     */
    var isShopVip = false

    /**
     * 会员到期时间
     */
    var shopVipExpireTime: Long = -2

    /**
     * Delay bounds refreshed from preferences in executeGetServerTime, and only when the VIP check
     * is enabled; until then these defaults apply.
     */
    var minDelay: Int = 1
    var maxDelay: Int = 10

    /**
     * Built on first access with the application context; the same instance keeps its ignore list
     * between polls.
     */
    private val orderPayStateTask: SearchOrderPayStateTask by lazy {
        SearchOrderPayStateTask(RootApplication.getApplication().applicationContext)
    }

    private val takeOrderPayStateTask: TakeOrderRetry by lazy {
        TakeOrderRetry(RootApplication.getApplication().applicationContext)
    }

    private val returnOrderPayStateTask: OnlinePayReturnManager by lazy {
        OnlinePayReturnManager(RootApplication.getApplication().applicationContext)
    }

    /**
     * True when no subscription is stored or the stored one has been disposed.
     */
    val isDisposed: Boolean get() = mDisposable?.isDisposed ?: true

    /**
     * 更新广告心跳
     */
    internal fun checkAdvertHeartBeat() {
        // Runs at most once a minute, and only with dual-screen adverts enabled and a second
        // screen attached.
        if (isShouldExecute(count, 1L) &&
                AppConfig.getInstance().isDualScreenAdvertEnabled() &&
                DualScreenService.isSecondScreenConnected(RootApplication.getApplication())
        ) {
            val now = System.currentTimeMillis()
            val lastheartbeat = RootApplication.getIxsaliaPreferenceManager().getUploadAdvertHeartBeatTime()
            // 24*60*60*1000 = 86,400,000 ms. The stored time changes only inside the fetch
            // callback, so until that callback runs, the check passes again on every later minute.
            if (now - lastheartbeat > 24 * 60 * 60 * 1000) {//间隔24小时以上发一次请求
                AdvertManager.newInstance().fetchCommonParameters {
                    RootApplication.getIxsaliaPreferenceManager().setUploadAdvertHeartBeatTime(System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Unlike executionNameAndTime, this first checks the message service, then refreshes the
     * heartbeat, and sends name to the log store only when isImportant.
     */
    internal fun checkExecutionNameAndTime(name: String, isImportant: Boolean = false) {
        isNeedRestartService()
        timeIntervalSingleExecutionTime = System.currentTimeMillis()
        if (isImportant) sendLogToAli(name)
    }

    /**
     * 获取推送状态；
     */
    internal fun checkGetTuiState() {
        if (isShouldExecute(count, 1L)) {
            // Previous error flag; comparing it with the current state makes each log line fire
            // only on a change, e.g. a first offline minute logs "异常" once and later offline
            // minutes stay silent until the push is back online.
            val needTrack = LqkRequestMessageService.isGeTuiError
            if (GeTuiManager.isOnline) {
                LqkRequestMessageService.isGeTuiError = false
                if (needTrack) TrackLogger.trackInfoLog("个推状态 ", "正常")
            } else {
                // Asks GeTuiManager for the push state again; this tick still records the error.
                GeTuiManager.isPushOnline(RootApplication.getApplication().applicationContext)
                LqkRequestMessageService.isGeTuiError = true
                if (!needTrack) TrackLogger.trackInfoLog("个推状态 ", "异常")
            }
        }
    }

    /**
     * 登录时间校验；
     * 距上次登录超过7天则发送 POS_SHUT_DOWN 广播
     */
    internal fun checkLoginTime() {
        val instance = AppConfig.getInstance()
        // Skipped entirely under the China Mobile configuration; otherwise checked once a minute.
        if (!instance.isChinaMobile && isShouldExecute(count, 1L)) {
            val now = System.currentTimeMillis()
            val lastLoginTime = RootApplication.getIxsaliaPreferenceManager().getLastLoginTime()
            // 7*24*60*60*1000 = 604,800,000 ms, which still fits in Int. The broadcast repeats
            // each minute until the stored login time changes.
            if ((now - lastLoginTime) > 7 * 24 * 60 * 60 * 1000) {
                TrackLogger.trackExit("checkLoginTime", "发送 POS_SHUT_DOWN")
                RootApplication.getApplication().sendBroadcast(Intent("pos_shut_down"))
            }
        }
    }

    /**
     * socket监听重连；
     */
    internal fun checkSocket() {
        if (isShouldExecute(count, 1L)) {
            // Reconnects only when disconnected and the socket info is enabled; otherwise nothing
            // happens until the next minute.
            if (!SocketManager.isConnected()) {
                val socketInfo = ToastUtil.getSocketInfo()
                if (socketInfo.isEnable) SocketManager.connect(socketInfo)
            }
        }
    }

    /**
     * 把分钟数换算成定时器的执行次数（定时器每 TIME 秒执行一次）
     */
    internal fun convertMinutesByTime(minutes: Long): Long { return minutes * 60 / TIME }

    /**
     * The addIgnore methods pass order numbers to the matching pay-state task, and the clear
     * methods empty the same task's list.
     */
    fun addIgnoreReturnOrderNo(orderNo: String) {
        returnOrderPayStateTask.addIgnoreReturnOrderNo(orderNo)
    }

    fun addIgnoreSettlementOrderNo(orderNo: String) {
        orderPayStateTask.addIgnoreSettlementOrderNo(orderNo)
    }

    fun addIgnoreTakeOrderNo(orderNo: String) {//忽略该单号的支付状态
        takeOrderPayStateTask.addIgnoreTakeOrderNo(orderNo)
    }

    /**
     * Watchdog entry: rebuilds the timer when it is stale or disposed, otherwise only checks the
     * message service.
     */
    fun checkAllTimer() {
        if (isNeedToRestart())
            interval()
        else
            isNeedRestartService()
    }

    fun clearIgnoreReturnOrderNo() {
        returnOrderPayStateTask.clearIgnoreReturnOrderNo()
    }

    fun clearIgnoreSettlementOrderNo() {
        orderPayStateTask.clearIgnoreSettlementOrderNo()
    }

    fun clearIgnoreTakeOrderNo() {//清理忽略单号
        takeOrderPayStateTask.clearIgnoreTakeOrderNo()
    }

    /**
     * 删除超过两次查询的数据；
     */
    fun deleteSendError() {
        // The table is closed in finally even when the delete throws; exceptions are only printed.
        val table = TemplateTable(RootApplication.getApplication())
        try {
            val delete = table.deleteUnusedTemplates()
            AppLogger.debug(TAG, "删除超过两次查询的数据$delete")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            table.close()
        }
    }

    /**
     * 获取服务器当前时间
     */
    fun executeGetServerTime() {
        // Local time is stored first, so a value is present even if DateUtils.getNetworkTime() throws. It is then
        // overwritten with the server time, or with local time again when getNetworkTime() returns null.
        RootApplication.getIxsaliaPreferenceManager().setServerTime(System.currentTimeMillis())
        val serverTime = DateUtils.getNetworkTime() ?: System.currentTimeMillis()
        RootApplication.getIxsaliaPreferenceManager().setServerTime(serverTime)
        val instance = AppConfig.getInstance()
        if (instance.isVipCheckEnabled()) {
            shopVipExpireTime = RootApplication.getIxsaliaPreferenceManager().getShopVipExpireTime()
            minDelay = RootApplication.getIxsaliaPreferenceManager().getMinDelay()
            maxDelay = RootApplication.getIxsaliaPreferenceManager().getMaxDelay()
            // A negative stored expiry counts as VIP (the default -2 gives true); otherwise VIP
            // holds while serverTime <= expiry, e.g. expiry 1000 and serverTime 1001 gives false.
            isShopVip = if (shopVipExpireTime < 0) true else serverTime <= shopVipExpireTime
        }
        val isOpenOrderLimit = RootApplication.getIxsaliaPreferenceManager().isOpenOrderLimit()
        val soldOut = RootApplication.getIxsaliaPreferenceManager().isOrderLimitSoldOut()
        // Limit on and sold out refreshes the state directly; limit on and not sold out queries
        // first and refreshes only on success; limit off requests the shop settings instead.
        if (isOpenOrderLimit && soldOut) OrderQuantityLimitManager.refreshLimitState(serverTime)
        else if (isOpenOrderLimit && !soldOut) {
            val response = OrderQuantityLimitManager.queryOrderLimit().lqkResponse
            if (response.isSuccess) OrderQuantityLimitManager.refreshLimitState(serverTime)
        }else
            PosControl.requestShopSetting(RootApplication.getIxsaliaPreferenceManager().getShopId())
    }

    fun executionNameAndTime(name: String, isImportant: Boolean = false) {
        // Heartbeat stamp without the service check; isNeedToRestart and restartTimeIntervalSingle
        // use this form.
        timeIntervalSingleExecutionTime = System.currentTimeMillis()
        if (isImportant) sendLogToAli(name)
    }

    /**
     * 执行定时任务
     */
    fun interval(): Disposable? {
        // Resets the heartbeat so the 70-second staleness window starts from this restart.
        checkExecutionNameAndTime("interval 开始 $timeIntervalSingleExecutionTime", isImportant = true)
        // Cancels any previous subscription first so that two timers do not tick together.
        timerCancel()
        timeIntervalDebug = RootApplication.getIxsaliaPreferenceManager().isTimeIntervalDebug()// 更新一下定时器调试开关的状态
        // The first tick arrives after 10 seconds. Each tick passes through TickCounter and
        // TimedTaskIoFunction on the io scheduler, and MainTimerConsumer then receives the result
        // on the main thread. An error goes to ErrorLogConsumer and, as in RxJava, ends the
        // subscription.
        return Observable.interval(TIME, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(TickCounter)
            .doOnSubscribe(CounterResetConsumer)
            .map(TimedTaskIoFunction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainTimerConsumer, ErrorLogConsumer)
    }

    /**
     * 检查消息服务及其定时器是否正常，异常时重启服务
     */
    private fun isNeedRestartService() {
        try {
            // Checks for the service by its fully qualified class name, so the string must match
            // the service class.
            if (!ProcessUtil.isServiceRunning("com.ixsalia.util.message.request.LqkRequestMessageService")) {//check service is running
                sendLogToAli("服务异常 ${LqkRequestMessageService.lastCheckTimeMillis()} ${LqkRequestMessageService.isDisposed()}")
                RootApplication.getApplication().requestManager.stop()
                RootApplication.getApplication().requestManager.start()
            } else if (LqkRequestMessageService.isNeedToRestart()) {// check service interval is running
                sendLogToAli("服务正常,Timer异常 ${LqkRequestMessageService.lastCheckTimeMillis()} ${LqkRequestMessageService.isDisposed()}")
                RootApplication.getApplication().requestManager.stop()
                RootApplication.getApplication().requestManager.start()
            }
        } catch (e: Exception) {
            // Android rejects starting a service from the background with this message; that case
            // is logged as info instead of being reported as an exception.
            if (e.message.orEmpty().contains("Not allowed to start service"))
                TrackLogger.trackInfoLog("isNeedRestartService", e.message.orEmpty())
            else
                TrackLogger.reportException(e)
        }
    }

    /**
     * E.g. last stamp at T and now T+75 s gives 75,000 > 70,000, so a restart; 70 seconds is seven
     * missed ticks.
     */
    fun isNeedToRestart(): Boolean= if (isDisposed) {
            executionNameAndTime("Timer Interval isDisposed $isDisposed", true)
            true
        } else {
            (System.currentTimeMillis() - timeIntervalSingleExecutionTime).let {
                (it > 70 * 1000).also {
                    if (it) sendLogToAli("Timer Interval isNeedToRestart $it $timeIntervalSingleExecutionTime")
                }
            }
        }

    /**
     * 判断当前计数是否到了每隔 minutes 分钟执行一次的时机
     */
    private fun isShouldExecute(count: Long, minutes: Long): Boolean {
        // E.g. minutes = 1 gives divisor 6, true at count 0, 6, 12 and so on.
        return count % convertMinutesByTime(minutes) == 0L
    }

    /**
     * 结算订单支付状态轮询
     */
    private fun executeAutoTakeOrderPayStateTask() {
        // Once a minute this stamps the heartbeat and checks the service before polling; failures
        // are reported, not thrown.
        if (isShouldExecute(count, 1L)) {
            checkExecutionNameAndTime("执行结算订单轮询")
            try {
                takeOrderPayStateTask.execute()
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            }
        }
    }

    internal fun executeAutoBackup() {
        if (RootApplication.getIxsaliaPreferenceManager().isAutoBackupEnabled()) {
            PosControl.sendStoreActivityStatistics("cashier_data_auto_backup")
            // The interval preference times 60 is passed as minutes; the statistics call above
            // runs on every invocation while backup is enabled, not only on backup ticks.
            if (isShouldExecute(count, RootApplication.getIxsaliaPreferenceManager().getAutoBackupInterval() * 60L)) {
                BackUpFileHelper.autoBackup()
            }
        }
    }

    /**
     * Unlike the other pollers, exceptions from this poll propagate to the caller.
     */
    @Throws(Exception::class)
    internal fun executeAutoOrderPayStateTask() {
        if (isShouldExecute(count, 1L)) {
            if (timeIntervalDebug) TrackLogger.trackInfoLog("TimeIntervalSingle", "开始执行订单轮询任务")
            orderPayStateTask.execute()
        }
    }

    /**
     * Same pattern as the settlement poller: stamps the heartbeat, then polls returns once a
     * minute and reports failures.
     */
    internal fun executeAutoReturnOrderPayStateTask() {
        if (isShouldExecute(count, 1L)) {
            checkExecutionNameAndTime("执行退货订单轮询")
            try {
                returnOrderPayStateTask.execute()
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            }
        }
    }

    /**
     * Stamps and logs, rebuilds the timer, then checks the message service and stamps again.
     */
    fun restartTimeIntervalSingle() {
        executionNameAndTime("restartTimeIntervalSingle $timeIntervalSingleExecutionTime", isImportant = true)
        interval()
        checkExecutionNameAndTime("restartTimeIntervalSingle $timeIntervalSingleExecutionTime")
    }

    /**
     * Every abnormal-state message in this object goes to this one log store and topic.
     */
    fun sendLogToAli(info: String) {
        AliLogUtils.sendLog(AliLog.Project2LogStore.ANDROID_CLIENT, AliLogUtils.TOPICS.POS_ABNORMAL_LOG, info)
    }

    fun timerCancel() {//取消定时器
        // Disposes only a live subscription; the reference is kept, so isDisposed reports true
        // afterwards.
        mDisposable?.run { if (!isDisposed) dispose() }
    }

}
