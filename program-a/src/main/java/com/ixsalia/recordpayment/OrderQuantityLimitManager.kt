/*
 * Tracks the shop's daily order quota. It keeps a cached remaining count in the preference
 * manager, an allowed flag, and a threshold read from preferences. Callers check the quota through
 * checkAsync or checkOrderLimit. These compare today's order count with the threshold in
 * refreshLimitState, and fall back to the cached count once the threshold is passed. Querying,
 * adding and deleting quota use blocking NetworkClient posts, and each successful change is
 * mirrored in the cache. All reads and writes of the cached count hold lock.
 */
package com.ixsalia.recordpayment

import android.content.Context
import androidx.annotation.WorkerThread
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 管理每日开单限额，工具类
 */
object OrderQuantityLimitManager {
    /**
     * Overwritten from preferences by every refreshLimitState before it is compared, so the start
     * value and setLimitThreshold only last until the next refresh. A negative value means no
     * limit.
     */
    private var limitThreshold= -2L

     /**
      * Volatile because checkOrderLimit updates it on io threads while other threads read it
      * through isAllowed and postOpType.
      */
     @Volatile
     private var allowed = false

    private val lock = Object()

    /**
     * 向服务器申请解除开单限额
     */
    fun requestDeleteLimit(): LqkResponse {
        return postOpType("delete")
    }

    /**
     * 向服务器申请增加开单限额
     */
    fun requestAddLimit(): LqkResponse {
        return postOpType("add")
    }


    private fun postOpType(opType: String): LqkResponse {
        // While orders are allowed, no request is sent and the cached count is not adjusted; a
        // local success response is returned instead.
        if (allowed) {
            return LqkResponse(true, 0, "")
        }
        val networkClient = NetworkClient()
        val params: MutableMap<String, Any> = HashMap()
        params["username"] = RootApplication.getIxsaliaPreferenceManager().userPhone
        params["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
        params["op_type"] = opType
        // buildParams produces the signed form that postRequest sends. postRequest returns its
        // response directly, so the call blocks the calling thread.
        val sign = networkClient.buildParams(params)
        val response: LqkResponse = networkClient.postRequest(sign, ServerUrls.refreshCloudOrderLimit(), 1)
        if (response.isSuccess) {
            // Mirrors the server change in the cache: add lowers the count by 1 and delete raises
            // it by 1, so a cached 5 becomes 4 after add.
            adjustOrderQuantityLimit((if (opType == "add") -1 else 1))
        }

        return response
    }

    /**
     * 向服务器请求店铺设置
     */
    fun requestShopSetting(): LqkResponse {
        try {
            // Reached by reflection, so a missing class or method only shows up as an exception
            // logged below and a failed response.
            val cls = Class.forName("com.ixsalia.main.PosControl")
            val method = cls.getMethod("requestShopSetting", Boolean::class.java)
            // The null receiver means the target is static; true is its single Boolean argument.
            val result = method.invoke(null, true)
            if (result is LqkResponse) {
                return result
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }

        return LqkResponse(false, 0, "")
    }


    /**
     * 刷新是否允许开单
     */
    fun refreshLimitState(limit: Long) {
        limitThreshold = RootApplication.getIxsaliaPreferenceManager().getOrderLimitThreshold().toLong()
        val oldAllowed = allowed
        // A count within the threshold is allowed. With threshold 50, counts 0 to 50 are allowed
        // and 51 is not, and any negative threshold allows all.
        allowed = if (limitThreshold < 0) true else limit <= limitThreshold
        // Only a change from allowed to blocked starts a background query, so repeated blocked
        // checks do not each reach the server.
        if (oldAllowed != allowed && !allowed) {
            //开单被限制后, 检查下是否已经恢复了正常
            Schedulers.io().scheduleDirect { queryOrderLimit() }
        }
    }

    fun showPayRecordFeeDialog(mContext: Context) {

        // Cancel and confirm are handled by FeeDialogListener with the same context.
        val dialog = ConfirmDialog(mContext, 2, FeeDialogListener(mContext))
        dialog.setTitle(mContext.getString(R.string.pos_product_code_opendialog_title))
        dialog.setMessage(mContext.getString(R.string.order_pay_hint))
        dialog.setCancelText(mContext.getString(R.string.to_delete_order))
        dialog.setCancelTextColor(R.color.new_pos_dialog_button_text)
        dialog.setConfirmText(mContext.getString(R.string.to_pay_record_fee))
        dialog.setConfirmTextColor(R.color.red_color_10500)
        dialog.show()
    }

    /**
     * 查询开单限额
     */
    fun queryOrderLimit(): LqkDataResponse<Long> {
        val networkClient = NetworkClient()
        val params: MutableMap<String, Any> = HashMap()
        params["username"] = RootApplication.getIxsaliaPreferenceManager().userPhone
        params["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
        val sign = networkClient.buildParams(params)
        val response: LqkResponse = networkClient.postRequest(sign, ServerUrls.getOrderQuantityLimit(), 1)
        TrackLogger.trackInfoLog("queryOrderQuantityLimit", response.toString())
        if (response.isSuccess) {
            RootApplication.getIxsaliaPreferenceManager().setOrderQuantityLimitLoaded(true)
            // A successful response carries JSON in its message. A missing order_quantity_limit
            // key throws JSONException out of this method.
            val jsonObject = JSONObject(response.message)
            val limit = StringUtils.parseLong(jsonObject.getString("order_quantity_limit"))
            saveOrderQuantityLimit(limit)
            return LqkDataResponse<Long>(response, limit)
        }
        // On failure the loaded flag is cleared, 0 is returned, and the cached count is left
        // unchanged.
        RootApplication.getIxsaliaPreferenceManager().setOrderQuantityLimitLoaded(false)
        return LqkDataResponse<Long>(response, 0L)
    }

    /**
     * 保存当前允许的限额值
     */
    fun saveOrderQuantityLimit(limit: Long) {
        TrackLogger.trackQuantityLimit("writeOrderQuantityLimit", limit.toString())
        synchronized(lock) { RootApplication.getIxsaliaPreferenceManager().setOrderQuantityLimit(limit) }
    }

    /**
     * 获取缓存的日开单限额值
     */
    fun getOrderQuantityLimit(): Long {
        synchronized(lock) { return RootApplication.getIxsaliaPreferenceManager().getOrderQuantityLimit() }
    }

    /**
     * 设置是否允许开单
     */
    fun setAllowed(value: Boolean) {
        allowed = value
    }

    fun  isAllowed():Boolean{
        return allowed
    }



    /**
     * 调整缓存的日开单限额值
     */
    fun adjustOrderQuantityLimit(dlta: Int) {
        synchronized(lock) {
            // JVM monitors are reentrant, so the nested locking in getOrderQuantityLimit and
            // saveOrderQuantityLimit does not deadlock. Holding the lock across the read and the
            // write stops a concurrent adjust from losing an update.
            val oldLimit = getOrderQuantityLimit()
            TrackLogger.trackQuantityLimit("updateOrderQuantityLimit", oldLimit.toString() + " " + dlta)
            saveOrderQuantityLimit(oldLimit + dlta)
        }
    }

    /**
     * 检查开单限额，线程阻塞
     */
    @WorkerThread
    fun checkOrderLimit(): Boolean {
        val isLoadServerData = RootApplication.getIxsaliaPreferenceManager().isLoadServerData()
        val isSyncServerLimit = RootApplication.getIxsaliaPreferenceManager().isSyncServerLimit()
        // Only when server data is loaded and the limit is synced is the quota actually checked.
        // The other two branches start a background fetch and let this order through.
        if (isLoadServerData && isSyncServerLimit) {
            return isOrderAllowed()
        } else if (isLoadServerData && !isSyncServerLimit) {
            //检查开单限额
            Schedulers.io().scheduleDirect { queryOrderLimit() }
        } else {
            //从服务器获取数据
            Schedulers.io().scheduleDirect { requestShopSetting() }
        }
        return true
    }

    /**
     * 检查开单限额，异步
     */
    fun checkAsync(callback: PaymentCallback): Disposable {
        callback.showWaiting(true)
        return Observable.fromCallable {
            // The blocking check runs on io and the result is delivered on the main thread. The
            // returned Disposable lets the caller cancel delivery.
            checkOrderLimit()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.showWaiting(false)
                    callback.onValidated(it)
                }) {
                    callback.showWaiting(false)
                    TrackLogger.reportException(it)
                    callback.onValidated(true)
                };
    }

    /**
     * 判断当前是否可以开单
     */
    fun isOrderAllowed(): Boolean {
         refreshLimitState(RootApplication.getIxsaliaPreferenceManager().getOrderCount().toLong())
        if (allowed) {
            return true
        }
        // Past the threshold, an order still passes while the cached server quota is above 0.
        return getOrderQuantityLimit() > 0
    }

    /**
     * 设置限额限制
     */
    fun setLimitThreshold(v: Long) {
        limitThreshold = v
    }


}
