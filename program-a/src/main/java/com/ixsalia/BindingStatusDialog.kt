/*
 * Checks whether the shop's WeChat or Alipay payment binding is done and shows a notice when it is
 * not confirmed. show(type) first checks the network. requestBindingStatus then posts the shop id
 * on an IO thread and hands the reply or the error, on the main thread, to two consumers. Those
 * consumers call back into the private methods through the companion entry points. The showDialog
 * callback is told whether the dialog became visible: false on no network, on error or on msg_no
 * 1, and otherwise the outcome of showBindingResult. Flags and statuses are stored in the app's
 * preference manager.
 */
package com.ixsalia

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.widget.Button
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.payment.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.text.ByteOrderHelper
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.Observable
import org.json.JSONObject

/**
 * 绑定的状态提示
 */
open class BindingStatusDialog constructor(
        context: Activity,
        val showDialog: (Boolean) -> Unit) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {
    /**
     * Account type from show(type): 0 for WeChat, 1 for Alipay.
     */
    private var type: Int = 0

    init {
        setContentView(R.layout.chain_pay_binding_dialog)
        // Must run after setContentView, or findViewById returns null for btIKnow and the !!
        // throws.
        init()
    }

    @SuppressLint("JavascriptInterface", "CheckResult")
    private fun init() {
        findViewById<Button>(R.id.btIKnow)!!.setOnClickListener(BindingStatusDialogClickListener(this))
    }

    /**
     * The stored flag is the inverse of shouldShow, so a msg_no of 1 (shouldShow true) saves
     * false.
     */
    private fun saveBindingPreference(shouldShow: Boolean, isWechat: Boolean) {
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatBindingFlag(!shouldShow)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayBindingFlag(!shouldShow)
        }
    }

    /**
     * The request runs on an IO thread; the result is observed on the main thread because the
     * consumers show toasts and dialogs.
     */
    private fun requestBindingStatus(isWechat: Boolean) {
        val map = HashMap<String, String>()
        map["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        Observable.fromCallable(PayBindingRequestCallable(map, isWechat))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(BindingResponseConsumer(this, isWechat), BindingErrorConsumer(this))
    }

    fun setBindingStatus(status: String, isWechat: Boolean) {
        // Only the three known values are kept as they are; any other status, for example
        // "rejected", is stored as "unknown".
        val state = when (status) {
            "applying" -> "applying"
            "confirmed" -> "confirmed"
            "cancel" -> "cancel"
            else -> "unknown"
        }
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatBindingStatus(state)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayBindingStatus(state)
        }
    }

    /**
     * A failed result toasts the message and shows nothing. A blank status does nothing. Otherwise
     * the status is stored, and any status except "confirmed" shows the dialog with the verified
     * text.
     */
    private fun showBindingResult(result: Boolean, message: String, status: String, isWechat: Boolean) {
        var show = false
        try {
            if (!result) {
                var msg = message
                if (StringUtils.isNull(message)) {
                    // An empty server message falls back to the platform-specific authentication
                    // text.
                    msg = context.getString(if (isWechat) R.string.wechat_authentication_information else R.string.ali_authentication_information)
                }
                ToastUtils.showMessage(msg)
                return
            }
            if (StringUtils.isNull(status)) {
                return
            }
            setBindingStatus(status, isWechat)

            val content = if (isWechat) context.getString(R.string.chain_mobile_wechat_verified) else
                context.getString(R.string.chain_mobile_alipay_verified)
            // Swaps the hard-coded red in the HTML text for the skin's caveat colour as a hex
            // string.
            val htmlStr = content
                    .replace("color=\"red\"", "color=\"" + ByteOrderHelper.ColorHelper.toHexColor(
                            SkinHelper.getSkinColor(RootApplication.getApplication(), R.color.caveat_text_color_retail)) + "\"")
            // A confirmed binding needs no notice, so show stays false.
            if (status == "confirmed") {
                return
            } else {
                super.show()
                show = true
                findViewById<TextView>(R.id.tvTitle)?.setText(Html.fromHtml(htmlStr))

                if (status == "applying") {// 申请中
                    // For "applying", message is parsed as a JSON object holding qrcode. Non-JSON
                    // text throws into the catch, but show is already true because the dialog is
                    // visible.
                    val data = JSONObject(message)
                    val qrcode = data.getString("qrcode")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even after the early returns and after exceptions, so the caller always learns
            // whether the dialog was shown.
            showDialog(show)
        }
    }

    /**
     *
     * @param type 账号类型：0,微信;1,支付宝
     */
    fun show(type: Int) {
        this.type = type
        setCanceledOnTouchOutside(true)
        // 检查网络状态
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showDialog(false)
            return
        }
        // Type 0 selects WeChat; any other value selects Alipay.
        requestBindingStatus(type == 0)
    }

    companion object {
        // Entry points for the response consumer, which lives outside this class
        @JvmStatic
        fun saveBindingPreferenceFor(dialog: BindingStatusDialog, shouldShow: Boolean, isWechat: Boolean) {
            dialog.saveBindingPreference(shouldShow, isWechat)
        }

        @JvmStatic
        fun showBindingResultFor(dialog: BindingStatusDialog, result: Boolean, message: String, status: String, isWechat: Boolean) {
            dialog.showBindingResult(result, message, status, isWechat)
        }
    }

}
