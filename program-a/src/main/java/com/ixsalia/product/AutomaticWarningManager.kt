/*
 * Runs a background timer that checks each warning type (stock and guarantee period) against the
 * server at most once per day per shop, stores whether each type has a pending warning, and shows
 * a reminder dialog on the activity that was last resumed. Each type's settings are read and
 * written through SettingTableModel: the enabled flag is kept in sFieldValue and the time, as
 * HH:mm, in sSpareField1. checkWarning does the network and database work on the timer thread.
 * onActivityResumed, onActivityDestroyed and showNext share homeActivity, shopId, resumed and
 * dialog to keep at most one reminder on screen. Both sides compare the saved shop ID with the
 * current one, so results or prompts belonging to a shop that has since been switched are dropped.
 */
package com.ixsalia.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.tablemodel.SettingTableModel
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.models.ProductStockModel
import com.ixsalia.product.models.room.CacheDatabase
import com.ixsalia.product.models.room.WarningDatabase
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.date.DateHelper
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.MoshiUtils
import com.squareup.moshi.Types
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object AutomaticWarningManager {
    /**
     * 管理定時檢查任務。
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Stores the pending flag for this shop and type first, then posts ResetWarningRunnable to the
     * main thread, so the runnable runs after the flag is written.
     */
    private fun saveWarningState(shopId: String, type: String, hasWarning: Boolean) {
        RootApplication.getIxsaliaPreferenceManager().setPendingWarning(shopId, type, hasWarning)
        AndroidSchedulers.mainThread().scheduleDirect(ResetWarningRunnable)
    }

    /**
     * 啟動定時任務，每 15 秒執行一次。
     */
    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        // A timer that is still running is kept, so repeated calls from onActivityResumed or the
        // setting methods never stack a second timer. When compositeDisposable is null, the
        // comparison with false fails and a timer is created. @Synchronized makes this check and
        // the assignment below one step.
        if (compositeDisposable?.isDisposed == false) return
        // Only the application context is handed to the timer, so the timer holds no reference to
        // an Activity.
        @Suppress("NAME_SHADOWING") val context = context.applicationContext

        // 建立新的 CompositeDisposable，並加入新的定時任務
        compositeDisposable = CompositeDisposable().also {
            // The initial delay is 0, so the first tick runs at once, then every 15 seconds on the
            // io scheduler; errors go to TimerErrorLogger.
            it.add(
                Observable.interval(0L, 15L, TimeUnit.SECONDS, Schedulers.io())
                    .subscribe(WarningTimerConsumer(context), TimerErrorLogger)
            )
        }
    }

    /**
     * loadSettings runs outside the try block, so an unknown type or a settings read error escapes
     * to checkWarningSafely. Every other failure is caught and logged below.
     */
    private fun checkWarning(context: Context, type: String) {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = ixsaliaPreferenceManager.shopId
        val setting = loadSettings(context, type)
        val now = Calendar.getInstance()
        // The default value "1" means disabled; only FIELD_ENABLED ("0") continues.
        if (setting[FIELD_VALUE] != FIELD_ENABLED) return
        if (!DailyPromptHelper.isPromptDue(
                now,
                parseWarningTime(setting[WARNING_TIME]),
                ixsaliaPreferenceManager.getLastWarningCheckDay(shopId, type)
            )
        ) return
        // The day is marked before any request is sent, and the method stops if marking returns
        // false.
        if (!ixsaliaPreferenceManager.markWarningCheckDay(shopId, type, DailyPromptHelper.getDayKey(now))) return

        try {
            val client = NetworkClient()
            val query = HashMap<String, Any>()
            val url: String
            if (type == TYPE_STOCK) {
                ProductStockModel(context).use { model ->
                    query["sql"] = model.buildLowStockSql()
                }
                url = ServerUrls.checkStockWarning()
            } else {
                query["page"] = 1
                query["pageSize"] = PAGE_SIZE
                url = ServerUrls.productWarnedQualityPeriod()
            }
            // Stock sends the SQL built by ProductStockModel; guarantee sends page 1 with
            // PAGE_SIZE rows.
            val response = client.request(client.toRequestJson(query), url, 1)
            if (!response.isSuccess) {
                AppLogger.info(LOG_TAG, "$type calculation failed")
                return
            }
            // The result is discarded if the shop changed while the request was running.
            if (shopId != RootApplication.getIxsaliaPreferenceManager().shopId) return

            if (type != TYPE_STOCK) {
                val itemType = Types.newParameterizedType(
                    ArrayList::class.java,
                    GuaranteePeriodProduct::class.java
                )
                val loadedProducts = ArrayList<GuaranteePeriodProduct>()
                var message = response.message
                var page = 1

                // Pages are fetched until one returns fewer than PAGE_SIZE rows. For example, 250
                // products arrive as 100, 100 and 50, and the third page ends the loop. With
                // exactly 200, a third, empty page ends it.
                while (true) {
                    // A null parse result throws, and the outer catch logs it. shopId.toLong()
                    // also throws for a non-numeric shop ID.
                    val products = MoshiUtils.fromJson<ArrayList<GuaranteePeriodProduct>>(
                        message,
                        itemType,
                    )
                        ?: throw IllegalArgumentException("Required value was null.")
                    loadedProducts.addAll(products.map { it.copy(nShopId = shopId.toLong()) })

                    // 最後一頁：寫入快取並記錄結果
                    if (products.size < PAGE_SIZE) {
                        // The shop is checked again because paging may take several requests.
                        if (shopId != ixsaliaPreferenceManager.shopId) return
                        val database = CacheDatabase.getDatabase(context)
                            ?: throw IllegalArgumentException("Required value was null.")
                        // The cache refresh runs in one transaction with every page collected. The
                        // update time and the pending flag are written only after it.
                        database.runInTransaction(
                            CacheRefreshTask(
                                database,
                                shopId,
                                loadedProducts
                            )
                        )
                        ixsaliaPreferenceManager.setGuaranteeWarningUpdateTime(DateHelper.formatNow("yyyy-MM-dd HH:mm:ss"))
                        saveWarningState(shopId, type, loadedProducts.isNotEmpty())
                        return
                    }
                    page++
                    query["page"] = page
                    val nextResponse = client.request(client.toRequestJson(query), url, 1)
                    // A failed next page leaves the loop and reaches the throw below, so nothing
                    // is cached and no state is saved for a partial list.
                    if (!nextResponse.isSuccess) break
                    message = nextResponse.message
                }
                throw IllegalStateException("Failed to fetch guarantee warning page $page")
            }

            // Only a JSON Boolean true counts; a missing key or any other value gives false.
            val hasWarning = JsonUtils.jsonToMap(response.message)["hasStockWarning"] == true
            val database = WarningDatabase.getDatabase(context)
                ?: throw IllegalArgumentException("Required value was null.")
            database.runInTransaction(WarningDatabaseClearTask(database, shopId))
            ixsaliaPreferenceManager.setStockWarningUpdateTime(DateHelper.formatNow("yyyy-MM-dd HH:mm:ss"))
            RootApplication.getIxsaliaPreferenceManager().setHasStockWarning(hasWarning)
            context.sendBroadcast(Intent("STOCK_WARING_RECEIVER").putExtra("bHasWarning", hasWarning))
            saveWarningState(shopId, type, hasWarning)
        } catch (e: Exception) {
            AppLogger.error(LOG_TAG, "$type calculation failed", e)
        }
    }

    fun runWarningCheck(context: Context, type: String) {
        checkWarningSafely(context, type)
    }

    /**
     * Logs exceptions that escape checkWarning, such as IllegalArgumentException for an unknown
     * type.
     */
    private fun checkWarningSafely(context: Context, type: String) {
        try {
            checkWarning(context, type)
        } catch (e: Exception) {
            AppLogger.error(LOG_TAG, "$type check failed: ${e.message}", e)
        }
    }

    fun promptNextWarning() {
        showNext()
    }

    private const val TYPE_STOCK = "stock"
    private const val TYPE_GUARANTEE = "guarantee"

    private const val LOG_TAG = "AutomaticWarning"
    private const val SETTING_TYPE_STOCK = 374
    private const val SETTING_TYPE_GUARANTEE = 375
    private const val FIELD_VALUE = "sFieldValue"
    private const val WARNING_TIME = "sSpareField1"
    private const val PAGE_SIZE = 100
    /**
     * Stored in sFieldValue: "0" means enabled, and setWarningEnabled writes "1" to disable.
     */
    private const val FIELD_ENABLED = "0"

    /**
     * 目前在前景、用來顯示提示窗的頁面。
     */
    private var homeActivity: WeakReference<Activity>? = null

    /**
     * 回到前景時的店鋪 ID，切換店鋪後不再顯示提示窗。
     */
    private var shopId: String? = null

    /**
     * While this is non-null, showNext opens no new dialog.
     */
    private var dialog: ConfirmDialog? = null

    /**
     * 頁面是否在前景。
     */
    private var resumed = false
    /**
     * Holds the main-thread post of ClearWarningRunnable so resetState can cancel it if it has not
     * run yet.
     */
    private var resumeSubscription: Disposable? = null

    private fun clearSetting(shopId: String, type: String) {
        RootApplication.getIxsaliaPreferenceManager().setPendingWarning(shopId, type, false)
    }

    fun clearWarningSetting(shopId: String, type: String) {
        clearSetting(shopId, type)
    }

    /**
     * Returns minutes since midnight, or -1 for null, blank, malformed or out-of-range text. A
     * full-width colon is accepted: "9：05" becomes "9:05", which gives 9 × 60 + 5 = 545. "24:00"
     * gives -1.
     */
    private fun parseWarningTime(time: String?): Int {
        if (time == null) return -1
        val warningTimeText = time.trim().replace('：', ':')
        if (!Regex("[0-9]{1,2}:[0-9]{2}").matches(warningTimeText)) return -1
        val (hour, minute) = warningTimeText.split(":").map(String::toInt)
        return if (hour < 24 && minute < 60) hour * 60 + minute else -1
    }

    @JvmStatic
    fun getWarningTime(context: Context, type: String): Int {
        val setting = loadSettings(context, type)
        return parseWarningTime(setting[WARNING_TIME])
    }

    @JvmStatic
    fun isWarningEnabled(context: Context, type: String): Boolean {
        return loadSettings(context, type)[FIELD_VALUE] == FIELD_ENABLED
    }

    @JvmStatic
    fun onActivityDestroyed(activity: Activity) {
        // Identity comparison: only the destroyed activity that is being tracked clears the state.
        if (homeActivity?.get() === activity) resetState()
    }

    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        start(activity.applicationContext)
        // resetState dismisses any dialog left by the previous activity before the new one is
        // recorded.
        resetState()
        resumed = true
        shopId = RootApplication.getIxsaliaPreferenceManager().shopId
        homeActivity = WeakReference(activity)
        resumeSubscription = AndroidSchedulers.mainThread().scheduleDirect(ClearWarningRunnable)
    }

    /**
     * 依序找出第一個待提示的類型並顯示提示窗。
     */
    private fun showNext() {
        // Stops unless an activity is resumed and not finishing, no dialog is open, and the saved
        // shop is still the current one.
        val activity = homeActivity?.get() ?: return
        if (!resumed || activity.isFinishing || dialog != null) return
        val currentShopId = shopId ?: return
        if (currentShopId != RootApplication.getIxsaliaPreferenceManager().shopId) return
        // Stock is checked first, so it is shown before guarantee when both are pending.
        val type = arrayOf(TYPE_STOCK, TYPE_GUARANTEE).firstOrNull {
            RootApplication.getIxsaliaPreferenceManager().hasPendingWarning(currentShopId, it)
        } ?: return
        val isStock = type == TYPE_STOCK
        val confirmDialog = ConfirmDialog(
            activity,
            1,
            WarningConfirmCallback(currentShopId, type, isStock, activity),
            false
        )
        confirmDialog.setTitle(activity.getString(R.string.automatic_warning_reminder_title))
        confirmDialog.setMessage(
            activity.getString(
                if (isStock) R.string.automatic_stock_warning_message
                else R.string.automatic_guarantee_warning_message
            )
        )
        confirmDialog.setCancelText(activity.getString(R.string.automatic_warning_reminder_close))
        confirmDialog.setConfirmText(activity.getString(R.string.automatic_warning_reminder_view))
        confirmDialog.setCanceledOnTouchOutside(false)
        // Stored before show(), so a reentrant showNext sees a dialog already open.
        dialog = confirmDialog
        confirmDialog.show()
    }

    @JvmStatic
    fun setWarningEnabled(context: Context, type: String, enabled: Boolean): Boolean {
        val setting = loadSettings(context, type)
        // Enabling also resets the time to now, for example 14:07 becomes "14:07". Disabling keeps
        // the stored time.
        setting[FIELD_VALUE] = if (enabled) FIELD_ENABLED else "1"
        if (enabled) {
            val calendar = Calendar.getInstance()
            // Locale.US keeps the digits ASCII, which parseWarningTime's [0-9] pattern needs.
            setting[WARNING_TIME] = String.format(
                Locale.US,
                "%02d:%02d",
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        }
        val saved = saveSetting(context, type, setting)
        // The timer is started only after a successful save.
        if (!saved) return saved
        start(context)
        return saved
    }

    @JvmStatic
    fun scheduleWarningTime(
        context: Context,
        type: String,
        hour: Int,
        minute: Int
    ): Boolean {
        // Out-of-range values throw IllegalArgumentException before anything is saved.
        require(hour in 0..23 && minute in 0..59) { "Invalid warning time" }
        val setting = loadSettings(context, type)
        if (!setting.containsKey(FIELD_VALUE)) setting[FIELD_VALUE] = "1"
        // For example, hour 9 and minute 5 are saved as "09:05".
        setting[WARNING_TIME] = String.format(Locale.US, "%02d:%02d", hour, minute)
        val saved = saveSetting(context, type, setting)
        if (!saved) return saved
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val cleared = ixsaliaPreferenceManager.clearWarningCheckDay(ixsaliaPreferenceManager.shopId, type)
        start(context)
        // After a successful save, the result is whether the current shop's check day was cleared,
        // not the save result. The timer starts either way.
        return cleared
    }

    private fun loadSettings(
        context: Context,
        type: String
    ): HashMap<String, String> {
        // Defaults: disabled ("1") with an empty time, which parseWarningTime turns into -1. The
        // same map is passed as both arguments.
        val result = hashMapOf(FIELD_VALUE to "1", WARNING_TIME to "")
        SettingTableModel(context).use { model ->
            return model.getSetting(
                result,
                getWarningTypeCode(type),
                result,
                false
            )
        }
    }

    private fun saveSetting(
        context: Context,
        type: String,
        setting: HashMap<String, String>
    ): Boolean {
        SettingTableModel(context).use { model ->
            return model.updateSetting(setting, getWarningTypeCode(type))
        }
    }

    private fun getWarningTypeCode(type: String): Int {
        // Types other than stock and guarantee throw, which also makes loadSettings and
        // saveSetting throw.
        return when (type) {
            TYPE_STOCK -> SETTING_TYPE_STOCK
            TYPE_GUARANTEE -> SETTING_TYPE_GUARANTEE
            else -> throw IllegalArgumentException("Unknown warning type: $type")
        }
    }

    private fun resetState() {
        resumed = false
        homeActivity = null
        shopId = null
        // The pending ClearWarningRunnable is cancelled before the dialog is dismissed.
        resumeSubscription?.dispose()
        resumeSubscription = null
        dialog?.dismiss()
        dialog = null
    }

    fun getDialog(): ConfirmDialog? = dialog

    /**
     * Setting null lets showNext open the next reminder.
     */
    fun setDialog(dialog: ConfirmDialog?) {
        this.dialog = dialog
    }

    /**
     * With false, showNext returns without showing anything.
     */
    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

}
