/*
 * Turns log events into small JSONObject payloads and passes each one to TrackManager.track under
 * a fixed event name, so callers record an event with one call and never build JSON themselves.
 * Most methods copy their arguments into the object under fixed keys and wrap the work in a try.
 * An exception while logging is printed and dropped rather than thrown to the caller. A few
 * members forward to other helpers instead: writeLog goes to a same-named class's syncLog,
 * reportException to LogHelper.logStackTrace, and trackViewOnClick to TrackViewHelper. logSilent
 * and logSilentObject do nothing.
 */
package com.ixsalia.log

import android.content.Context
import android.os.Build
import android.view.View
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.sync.SyncHelper
import com.ixsalia.entity.OnlinePayEntity
import com.ixsalia.main.PosActivitySettementEntity
import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.track.util.ViewHelper
import com.ixsalia.util.device.DeviceIdProvider
import org.json.JSONObject

/**
 * 通过 TrackManager 记录的特殊日志
 */
@Suppress("UNUSED_PARAMETER", "unused")
object TrackLogger {

    /**
     * 记录同步日志
     */
    fun writeLog(tag: String, msg: String) {
        // Fully qualified because this object shares the simple name TrackLogger; unqualified, the
        // name here resolves to this object.
        com.ixsalia.db.util.TrackLogger.syncLog(tag, msg)
    }

    /**
     * 外卖确认是否打印记录
     *
     * @param orderType 外卖类型
     * @param message   提示信息
     * @param hint      提示文字
     */
    fun trackTakeOutConfirm(orderType: String, message: String, hint: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("orderType", orderType)
            jsonObject.put("message", message)
            jsonObject.put("hint", hint)
            // Event names are passed exactly as written and mix styles, such as "TakeOutConfirm"
            // and "trackConfirmPrint", so renaming one changes what TrackManager receives.
            TrackManager.track("TakeOutConfirm", jsonObject)
        } catch (e: Exception) {
            // The stack trace is only printed; unlike reportException, nothing goes through
            // LogHelper.
            e.printStackTrace()
        }

    }

    /**
     * 外卖收单确认打印信息
     */
    fun trackConfirmPrint(orderType: String, orderNo: String, message: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("orderType", orderType)
            jsonObject.put("orderNo", orderNo)
            jsonObject.put("message", message)
            TrackManager.track("trackConfirmPrint", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 打印AI的调试日志
     */
    fun trackAiLog(tag: String, msg: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            jsonObject.put("msg", msg)
            TrackManager.track("aiLog", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录登录时的设备和应用信息
     */
    fun trackLoginInfo(context: Context) {
        try {
            val jsonObject = JSONObject()
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            jsonObject.put("app_version", packageInfo.versionName)
            // A fixed literal, not read from the package or build.
            jsonObject.put("lib_version", "2.0")
            jsonObject.put("brand", Build.BRAND)
            jsonObject.put("model", Build.MODEL)
            // The serial lookup gets its own try, so a failure only leaves the "serial" key out
            // and reports the exception while the rest of the login event is still sent.
            try {
                jsonObject.put("serial", LQKUtilFun.getSerial(RootApplication.getApplication()))
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            }

            jsonObject.put("init", RootApplication.getIxsaliaPreferenceManager().getInitState())
            // JSONObject.put replaces an existing key, so "brand" set from Build.BRAND above ends
            // up holding LQKVersion.getBrand().
            jsonObject.put("brand", LQKVersion.getBrand())
            jsonObject.put("release", Build.VERSION.RELEASE)
            jsonObject.put("sdk_int", Build.VERSION.SDK_INT)
            jsonObject.put("device_id", SyncHelper.getDeviceID())
            jsonObject.put("old_device_id", DeviceIdProvider.getTelephonyDeviceId(RootApplication.getApplication()))
            jsonObject.put("second_old_device_id", DeviceIdProvider.getSecureOrTelephonyId(RootApplication.getApplication()))
            jsonObject.put("user_phone", RootApplication.getIxsaliaPreferenceManager().getUserPhone())
            // If applicationInfo is null the !! throws and the outer catch drops the whole
            // LoginInfo event; nothing partial is tracked because track runs last.
            jsonObject.put("app_name", context.resources.getString(packageInfo.applicationInfo!!.labelRes))
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().shopId)
            jsonObject.put("loadX5", RootApplication.getIxsaliaPreferenceManager().getLoadX5())
            jsonObject.put("loadX5Success", RootApplication.getIxsaliaPreferenceManager().getLoadX5Success())
            jsonObject.put("screen_property", LQKUtilFun.getScreenProperty(context))
            jsonObject.put("storage_info", ViewHelper.getStorageInfo())
            TrackManager.track("LoginInfo", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same tag and msg shape as trackAiLog, only under the "BarcodeLog" event name.
     */
    fun trackBarcodeLog(tag: String, msg: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            jsonObject.put("msg", msg)
            TrackManager.track("BarcodeLog", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录被过滤的订单号和单号类型
     */
    fun trackFilterOrderNumber(orderNo: String, orderType: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("orderNo", orderNo)
            jsonObject.put("orderType", orderType)
            TrackManager.track("FilterOrderNumber", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 打印Http请求信息
     */
    fun trackHttpRequestInfo(tag: String, msg: String) {
        try {

            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            jsonObject.put("msg", msg)
            TrackManager.track("HttpRequestInfo", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录发送结算的订单号
     */
    fun trackSendSettlementOrderNo(orderNo: String, message: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("orderNo", orderNo)
            jsonObject.put("message", message)
            TrackManager.track("sendSettlementOrderNo", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录结算时成功的订单号
     */
    fun trackSettlementSuccessOrderNo(orderNo: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("orderNo", orderNo)
            // Only the order number is stored; trackSendSettlementOrderNo is the variant that also
            // carries a message.
            TrackManager.track("SettlementSuccessOrderNo", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录外卖确认信息
     */
    fun trackTakeOutConfirmMessage(message: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("message", message)
            TrackManager.track("trackTakeOutConfirmMessage", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录在线支付请求的信息
     */
    fun trackOnlinePayRequest(startTime: Long, endTime: Long, hmParas: HashMap<String, String>, url: String, sResult: String,
                              receivedResponseAtMillis: Long, sentRequestAtMillis: Long, code: Int) {
        try {
            val jsonObject = JSONObject()
            // The four timestamps are stored raw and no duration is computed, so a value such as
            // endTime minus startTime is left to whoever reads the event.
            jsonObject.put("startTime", startTime)
            jsonObject.put("endTime", endTime)
            jsonObject.put("receivedResponseAtMillis", receivedResponseAtMillis)
            jsonObject.put("sentRequestAtMillis", sentRequestAtMillis)
            jsonObject.put("code", code)
            // HashMap.toString yields one string like "{a=1, b=2}" in the map's iteration order,
            // so the parameters are stored as text, not as a nested JSON object.
            jsonObject.put("hmParas", hmParas.toString())
            jsonObject.put("url", url)
            jsonObject.put("sResult", sResult)
            TrackManager.track("OnlinePayRequest", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录结算信息
     */
    fun trackSettlementInfo(settlementEntity: PosActivitySettementEntity) {
        try {
            val jsonObject = JSONObject()
            // The payload is a single string from the entity's toString, so its content depends
            // entirely on that class.
            jsonObject.put("settlementEntity", settlementEntity.toString())
            TrackManager.track("SettlementInfo", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 准备支付的时候记录一下状态
     *
     * @param onlinePayEntityInfo EntityStr
     * @param status              支付状态
     * @param statusText          状态说明
     */
    fun trackReadyPayStatus(onlinePayEntityInfo: String, status: Int, statusText: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", status)
            jsonObject.put("statusText", statusText)
            jsonObject.put("onlinePayEntityInfo", onlinePayEntityInfo)
            TrackManager.track("readyPayStatus", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录支付时的状态
     */
    fun trackPayStatus(sOrderNo: String, status: Int, statusText: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", status)
            jsonObject.put("statusText", statusText)
            // Carries the same status and statusText keys as trackReadyPayStatus, but identifies
            // the payment by sOrderNo instead of an entity string.
            jsonObject.put("sOrderNo", sOrderNo)
            TrackManager.track("PayStatus", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*****
     * 选择会员卡
     */
    fun trackSelectVip(vipEntity: VipEntity) {
        try {
            val jsonObject = JSONObject()
            // Like trackSettlementInfo, one string from VipEntity.toString under "vipEntity".
            jsonObject.put("vipEntity", vipEntity.toString())
            TrackManager.track("selectVip", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * There is no try here, so anything LogHelper.logStackTrace throws reaches the caller,
     * including AnrLogCollector, which calls this from inside its own catch blocks.
     */
    fun reportException(ex: Throwable) {
        LogHelper.logStackTrace(ex)
    }

    /**
     * 不做任何记录
     */
    fun logSilent(tag: String, msg: String) {
    }

    /**
     * 不做任何记录
     */
    fun logSilentObject(tag: String, msg: Any) {
    }

    fun trackQuantityLimit(tag: String, msg: Any) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            // msg is typed Any and is put as given, not converted with toString first as the
            // entity methods above do.
            jsonObject.put("msg", msg)
            TrackManager.track("QuantityLimit", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 实现View的点击跟踪
     */
    fun trackViewOnClick(view: View, elementMessage: String) {
        // There is no try here, so exceptions from TrackViewHelper propagate to the code that
        // calls this.
        TrackViewHelper.trackViewOnClick(view, elementMessage)
    }


    /**
     * Same tag and msg shape as trackAiLog, differing only in the "ImportantLog" event name.
     */
    fun trackImportantLog(tag: String, msg: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            jsonObject.put("msg", msg)
            TrackManager.track("ImportantLog", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录程序退出
     */
    fun trackExit(tag: String, msg: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            jsonObject.put("msg", msg)
            TrackManager.track("trackExit", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun trackInfoLog(tag: String, msg: Any) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("tag", tag)
            // As in trackQuantityLimit, msg is put as given rather than turned into a string here.
            jsonObject.put("msg", msg)
            TrackManager.track("InfoLog", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*****
     * 记录扫码枪扫描的条码
     * @param barcode 扫描到的条码
     */
    fun trackScanBarcode(barcode: String, onlinePayEntity: OnlinePayEntity<*>) {
        try {
            val jsonObject = JSONObject()
            // The scanned code is stored under the key "authCode", not "barcode".
            jsonObject.put("authCode", barcode)
            jsonObject.put("orderNo", onlinePayEntity.orderNo)
            jsonObject.put("totalAmount", onlinePayEntity.totalAmount)
            jsonObject.put("payment", onlinePayEntity.payment)
            // useType 1 marks a member payment: pay_mode is added as a string (a mode of 3 becomes
            // "3" through the "" + concatenation) and business_type is "member". Any other value,
            // such as 0 or 2, gives "reception" with no pay_mode key.
            if (onlinePayEntity.useType == 1) {
                jsonObject.put("pay_mode", "" + RootApplication.getIxsaliaPreferenceManager().getPayMode())
                jsonObject.put("business_type", "member")
            } else {
                jsonObject.put("business_type", "reception")
            }
            TrackManager.track("ScanBarcode", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
