/*
 * Drives the advert lifecycle as a single shared instance. `init` stores the application context,
 * sets up Retrofit and creates the experience timer and strategy manager. `deviceRegister` builds
 * the device record from location, display and shop data, then either registers it with the server
 * or, when a saved flag says registration already succeeded, reports the client online and fetches
 * the strategy. Strategy results go to the load handlers, and `startAdvert` later creates the play
 * counter and starts the strategy manager. Per-platform advert objects are built on demand and
 * cached by platform id, and `pause` and `release` shut down the executor and timers.
 */
package com.ixsalia.dualscreenadvert

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.model.DatabaseSettings
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.jdmoemdia.JdMomediaAdvert
import com.ixsalia.dualscreenadvert.advert.lejuliang.LeJuLiangAdvert
import com.ixsalia.dualscreenadvert.advert.logupload.LogCounter
import com.ixsalia.dualscreenadvert.advert.logupload.LogUploadObserver
import com.ixsalia.dualscreenadvert.advert.pxb.PxbAdvert
import com.ixsalia.dualscreenadvert.advert.ruiqi.RuiQiAdvert
import com.ixsalia.dualscreenadvert.advert.simulation.SimulationAdvert
import com.ixsalia.dualscreenadvert.advert.request.ZmAdvertPlayer
import com.ixsalia.dualscreenadvert.business.ExpTimerManager
import com.ixsalia.dualscreenadvert.cache.AdvertCacheEntity
import com.ixsalia.dualscreenadvert.cache.LruCache
import com.ixsalia.dualscreenadvert.entity.AdvertDeviceEntity
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.entity.ShopInfo
import com.ixsalia.dualscreenadvert.network.AdvertNetwork
import com.ixsalia.dualscreenadvert.network.RetrofitProvider
import com.ixsalia.dualscreenadvert.network.api.ApiService
import com.ixsalia.dualscreenadvert.network.request.ClientOnlineRequest
import com.ixsalia.dualscreenadvert.network.request.CommonParametersEntity
import com.ixsalia.dualscreenadvert.network.request.ReportPlayerLogRequest
import com.ixsalia.dualscreenadvert.room.AdvertDatabase
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.dualscreenadvert.executor.TaskExecutor
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences
import com.ixsalia.dualscreenadvert.utils.DeviceInfo
import com.ixsalia.dualscreenadvert.utils.LocationHelper
import com.ixsalia.dualscreenadvert.utils.LogUtils
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.StringUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

/**
 * 广告业务的启动入口
 *
 *
 * 需要调用 AdvertManage.init 设置上下文, 调用 AdvertManage.deviceRegister 设置设备注册信息
 * 可以调用 AdvertManage.resume 启动广告,并且加载最新策略
 * 可以调用 AdvertManage.pause 暂停广告
 * 调用 AdvertManage.release 释放资源
 */
class AdvertManager {

    /**
     * Internal so the consumer classes can log under the same tag as the manager.
     */
    internal val TAG: String = "AdvertManage"

    // 广告是否正在运行
    var isRunning = true
        private set

    // 用户 BOSS 账号
    var userPhone = ""
        private set

    // 广告播放计数
    internal var advertPlayer: LogCounter? = null

    /**
     * Built on first access from `AdvertExpiryCache` with the argument 1024.
     */
    val memoryCache: LruCache<Int, AdvertCacheEntity> by lazy { AdvertExpiryCache(1024) }

    /**
     * Throws until `deviceRegister` has run at least once.
     */
    fun requireDeviceEntity() = this.deviceEntity
            ?: throw IllegalStateException("advertDeviceEntity is null, must call AdvertManage.deviceRegister method")

    fun requireContext(): Context = this.context
            ?: throw IllegalStateException("AdvertManage not initialization,please init!")

    /**
     * `release` nulls the timer manager, so this throws after `release` until `init` runs again.
     */
    fun requireExperienceBusiness(): ExpTimerManager = this.experienceBusiness
            ?: throw IllegalStateException("experienceBusiness is null, must call AdvertManage.init method")

    fun getAdvertPlayer(): LogCounter? {
        return advertPlayer
    }

    /**
     * Null while no strategy has been loaded or the strategy carries no config.
     */
    val wechatQrcodeImage: String?
        get() = this.strategyManager?.strategy?.config?.wechat_qrcode_image

    val adPositionId: Int?
        get() = this.strategyManager?.strategy?.ad_position_id

    /**
     * Runs asynchronously on the io scheduler with no `observeOn`, so both handlers run on an io
     * thread and receive this manager.
     */
    @SuppressLint("CheckResult")
    fun fetchAdvertStrategy() {
        RetrofitProvider.createService(ApiService::class.java)
                .fetchAdvertStrategy()
                .subscribeOn(Schedulers.io())
                .subscribe(StrategyLoadSuccessHandler(this), StrategyLoadErrorHandler(this))
    }

    /**
     * Written only by `deviceRegister`.
     */
    var deviceEntity: AdvertDeviceEntity? = null
        private set

    // 策略获取定时器
    internal var strategyManager: AdvertStrategyManager? = null

    // 经验倒计时定时器
    internal var experienceBusiness: ExpTimerManager? = null

    /**
     * `init` stores the application context here rather than the caller's context.
     */
    internal var context: Context? = null

    // 广告缓存
    private val advertsByPlatform = HashMap<Int, BaseAdvert<*>?>()

    var debug = true
        private set


    /**
     * Stops the executor, strategy manager and timer, and drops both managers, so `init` must run
     * again before `startAdvert`. The context, device entity and cached adverts are kept.
     */
    fun release() {
        TaskExecutor.getInstance().shutdown()
        strategyManager?.stop()
        experienceBusiness?.stopTimerTask()
        experienceBusiness = null
        strategyManager = null
    }

    /**
     * Unlike `release`, keeps both managers so `resume` can reuse them. Clearing `isRunning` also
     * stops the register consumer from fetching the strategy.
     */
    fun pause() {
        this.isRunning = false
        TaskExecutor.getInstance().shutdown()
        strategyManager?.stop()
        // 暂停倒计时
        experienceBusiness?.stopTimerTask()
    }


    /**
     * Only triggers a strategy fetch; it does not start the strategy manager itself.
     */
    fun resume() {
        isRunning = true
        fetchAdvertStrategy()
    }


    /**
     * Uses a blocking `execute()`, so it must be called off the main thread, where Android forbids
     * network calls. Logs not marked as uploaded stay pending and are sent again on the next call.
     */
    fun uploadPlayerLog() {
        val playLogList = AdvertDatabase.getDatabase(this.requireContext())?.getPlayLogDao()?.getNotUploaded(userPhone)
        AppLogger.info(TAG, "uploaPlayerLog $playLogList")
        // Null when the database or DAO is unavailable; also returns when nothing is pending.
        if (playLogList.isNullOrEmpty()) return
        val response = RetrofitProvider.createService(ApiService::class.java)
                .reportPlayerLog(ReportPlayerLogRequest(playLogList))
                .execute()

        // A log is marked uploaded only when the HTTP call succeeds and the body's `result` is
        // true.
        if (response.isSuccessful) {
            response.body()?.takeIf { it.result }?.let {
                // Marks copies made with `hasUpload = 1` and writes them back, instead of changing
                // the loaded objects.
                val newArray: MutableList<PlayLog> = ArrayList(playLogList.size)
                playLogList.forEach {
                    newArray.add(it.copy(hasUpload = 1))
                }
                AdvertDatabase.getDatabase(this.requireContext())?.getPlayLogDao()?.update(newArray)
                // 上传日志后消耗缓存的广告记录
                advertPlayer?.consumeBatch()
            }
        }
    }


    /**
     * 加载策略后, 开始定时器
     */
    fun startAdvert() {
        AppLogger.debug(TAG, "加载策略后开始播放广告")
        createAdvertPlayer()
        strategyManager?.start()
    }

    /**
     * The observer is created with the new counter and is not stored here.
     */
    private fun createAdvertPlayer() {
        advertPlayer = LogCounter().apply {
            LogUploadObserver(this)
        }
    }

    /**
     * Asynchronous on the io scheduler; the consumers only log the outcome.
     */
    @SuppressLint("CheckResult")
    fun reportClientOnline(onlineStatus: Int) {
        RetrofitProvider.createService(ApiService::class.java)
                .goOnline(ClientOnlineRequest(onlineStatus))
                .subscribeOn(Schedulers.io())
                .subscribe(ClientOnlineConsumer(this), ClientOnlineErrorConsumer(this))
    }

    /**
     * Returns the `reportPlaySwitch` service call without starting it, leaving subscription to the
     * caller.
     */
    @SuppressLint("CheckResult")
    fun requestClientOnline(onlineStatus: Int) =
            RetrofitProvider.createService(ApiService::class.java)
                    .reportPlaySwitch(ClientOnlineRequest(onlineStatus))


    /**
     * Order matters: the context must be set before `AdvertStrategyManager` calls
     * `requireContext`, and Retrofit must be set up before any `createService` call.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        AdvertNetwork().initRetrofit()
        experienceBusiness = ExpTimerManager()
        strategyManager = AdvertStrategyManager(
                this.requireContext(), ContextAdvertListener(this, this.requireContext())
        )
    }

    /**
     * Sets the `LogUtils` debug flag before `init`, so logging during initialisation already uses
     * it.
     */
    fun initWithDebug(context: Context, debug: Boolean) {
        this.debug = debug
        LogUtils.setDebug(this.debug)
        init(context)
    }

    fun setRunning(running: Boolean) {
        isRunning = running
    }


    /**
     * 设备注册信息
     *
     *
     * 设置广告相关信息
     */
    @SuppressLint("CheckResult")
    fun deviceRegister(userPhoneOfBOSS: String, deviceType: Int, advertShopInfo: ShopInfo, ip: String) {
        if (!StringUtils.isNull(ip)) AdvertManager.ip = ip
        this.deviceEntity = buildDeviceEntity(userPhoneOfBOSS, deviceType, advertShopInfo)
        // Reset on every registration call, not only the first.
        registerTimeMillis = System.currentTimeMillis()
        // Both keys combine device number and account, so a new account or device registers again;
        // device X with account U gives "X_U_registerStatus_v2".
        val markKey: String = deviceEntity!!.clientUniqueNumber + "_" + userPhoneOfBOSS + "_registerStatus_v2"
        val shopInfoKey: String = deviceEntity!!.clientUniqueNumber + "_" + userPhoneOfBOSS + "_sendShopInfo"
        // False means registration has not been confirmed; the register consumer sets it after a
        // response while running.
        val clientRegisterSuccess = AdvertPreferences.getBoolean2(markKey, false, true)
        TrackLogger.trackInfoLog("ADeviceRegister", "clientRegisterSuccess->$clientRegisterSuccess  advertDeviceEntity->${deviceEntity.toString()}")
        if (!clientRegisterSuccess) {
            RetrofitProvider.createService(ApiService::class.java)
                    .registerClient(deviceEntity!!)
                    .subscribeOn(Schedulers.io())
                    .subscribe(DeviceRegisterConsumer(this, shopInfoKey, markKey), DeviceRegisterErrorConsumer(this))
        } else {
            // Already registered: report online at once and fetch the strategy only if not paused.
            reportClientOnline(1)
            if (isRunning) fetchAdvertStrategy()
        }
    }

    /**
     * Checks the cache with `containsKey`, so a stored entry is returned even if null. Ids 0..1000
     * get a simulation advert, and 10001 to 10006 get a platform class. Ids 10003 and 10005 both
     * use `PxbAdvert` but as separate instances. Other ids return null and are not cached.
     */
    fun createAdvert(advertiserInfo: AdvertiserInfo): BaseAdvert<*>? {
        val platformId = advertiserInfo.platform_id
        return if (advertsByPlatform.containsKey(platformId)) {
            advertsByPlatform[platformId]
        } else if (platformId in 0..1000) {
            // 模拟广告
            SimulationAdvert(this.requireContext(), advertiserInfo).apply {
                // Once cached, later calls for the same id return this instance built with the
                // first `AdvertiserInfo`. For id 500, a second call with different advertiser data
                // still returns the first object.
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10001) {
            ZmAdvertPlayer(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10002) {
            JdMomediaAdvert(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10003) {
            PxbAdvert(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10004) {
            RuiQiAdvert(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10005) {
            PxbAdvert(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else if (platformId == 10006) {
            LeJuLiangAdvert(this.requireContext(), advertiserInfo).apply {
                advertsByPlatform[platformId] = this
            }
        } else {
            null
        }
    }

    /**
     * 广告投放商信息更新
     */
    fun updateAdvertiser(advertiser: AdvertiserInfo) {
        // Only removes the advertiser from the strategy manager; any cached advert for its
        // platform stays in `advertsByPlatform`.
        strategyManager?.removeAdvertiser(advertiser)
    }

    /**
     * Besides returning the entity, it sets `userPhone` and the shared longitude and latitude.
     */
    private fun buildDeviceEntity(userPhone: String, deviceType: Int, shopInfo: ShopInfo): AdvertDeviceEntity {
        val locationHelper = LocationHelper.getInstance(this.context)
        val locationEntity = locationHelper.locationEntity
        // The `!!` throws if `init` has not run, although `LocationHelper` above is given the
        // context unchecked.
        val presentation = DeviceInfo.getPresentationDisplay(this.context!!)
        // With no presentation display, the record falls back to 1366x768.
        val pxlWidth = presentation?.width ?: 1366
        val pxlHeight = presentation?.height ?: 768

        val screenResolution = String.format("%1\$sx%2\$s", pxlWidth, pxlHeight)
        // The advert area is 60% of the width in integer maths: 1920x1080 gives "1152x1080", and
        // the 1366 fallback gives 819.
        val advertResolution = String.format("%1\$sx%2\$s", pxlWidth * 6 / 10, pxlHeight)

        this.userPhone = userPhone
        longitude = locationEntity.longitude
        latitude = locationEntity.latitude
        return AdvertDeviceEntity(
                DeviceInfo.getCachedDeviceId(),
                locationEntity.longitude,
                locationEntity.latitude,
                DeviceInfo.getAppVersionName(this.context),
                deviceType.toString(),
                DeviceInfo.getDeviceModel(),
                1,
                Build.VERSION.SDK_INT.toString() + "",
                screenResolution,
                advertResolution,
                1,
                1,
                1,
                DeviceInfo.getMacAddress(this.context),
                locationEntity.poi,
                shopInfo._id,
                shopInfo.shopName,
                shopInfo.shopIndustrys,
                shopInfo.shopType,
                shopInfo.province,
                shopInfo.city,
                shopInfo.district,
                shopInfo.shopAddress,
                locationEntity
        )
    }


    /**
     * Reads the boss account from `DatabaseSettings` on each call and closes it before the
     * request. The callback runs on an io thread whenever the heartbeat call succeeds, whatever
     * the response body says; a failure is only logged.
     */
    fun fetchCommonParameters(onSuccessResult: () -> Unit) {
        val databaseSettings = DatabaseSettings(RootApplication.getApplication())
        val userPhone = databaseSettings.getUserPhoneOfBoss()
        databaseSettings.close()
        val cachedDeviceId = DeviceInfo.getCachedDeviceId()
        RetrofitProvider.createService(ApiService::class.java)
                .sendHeartBeat(CommonParametersEntity(userPhone, cachedDeviceId))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer {
                            onSuccessResult.invoke()
                        },
                        Consumer {
                            AppLogger.info(TAG, "倒计时开始失败 ${it.localizedMessage}")
                        }
                )
    }

    companion object {
        /**
         * Volatile so the double-checked lock in `newInstance` publishes a fully built instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AdvertManager? = null

        /**
         * Longitude and latitude stay "0" until `buildDeviceEntity` copies them from the location
         * helper.
         */
        var longitude: String = "0"  // 经度
            private set
        var latitude: String = "0" // 纬度
            private set
        /**
         * Starts at the time the companion is initialised, then is reset by each `deviceRegister`.
         */
        var registerTimeMillis: Long = System.currentTimeMillis() // 设备注册时间
            private set
        var ip: String = "127.0.0.1" // IP 地址
            private set


        /**
         * Despite its name, it returns the same lazily created instance on every call.
         */
        fun newInstance(): AdvertManager {
            if (instance == null) {
                synchronized(AdvertManager::class.java) {
                    if (instance == null) {
                        instance = AdvertManager()
                    }
                }
            }
            return instance!!
        }
    }


}
