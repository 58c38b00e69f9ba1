/*
 * Dialog that asks the server for a shop's verification state on one payment channel and, unless
 * the state is confirmed, shows an image to scan. show(type) checks the network, then runs
 * VerificationRequestCallable on an IO thread. VerificationResultConsumer or
 * VerificationErrorConsumer then handles the reply on the main thread. The result path saves the
 * flag and status, fills the views and loads the image through QrBitmapTarget. Every outcome of
 * show(type) ends in one showDialog call, which is true only when this dialog was really shown.
 */
package com.ixsalia

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixsalia.basic.RootApplication
import com.ixsalia.payment.R
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.HashMap

/**
 * <p>描述：
 * 0-微信认证 ，1-支付宝认证
 * </p>
 */
open class CertificationDialog(
    context: Activity,
    val showDialog: (Boolean) -> Unit
) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {

    companion object

    /**
     * Uses the same inverted flag as AuditStatusManager: isSuccess true clears the channel's
     * certification flag.
     */
    internal fun savePreference(isSuccess: Boolean, isWechat: Boolean) {
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatCertificationFlag(!isSuccess)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayCertificationFlag(!isSuccess)
        }
    }

    /**
     * The finally block reports isShown through showDialog on every path, including the early
     * returns and any caught exception.
     */
    internal fun showVerificationResult(
            isSuccess: Boolean,
            message: String,
            status: String,
            isWechat: Boolean,
            imageView: ImageView?,
            textView: TextView?
    ) {
        // 只有对话框已显示时才回调 true
        var isShown = false
        try {
            //如果服务器状态获取失败，界面 刷新没有结果
            if (!isSuccess) {
                // With no server message, the toast falls back to the channel's own string
                // resource.
                val toastString = if (StringUtils.isNull(message)) if (isWechat) context.getString(R.string.wechat_authentication_information) else context.getString(R.string.ali_authentication_information) else message
                ToastUtils.showMessage(toastString)
                return
            }

            if (StringUtils.isNull(status)) {
                return
            }
            //保存状态
            saveVerificationStatus(status, isWechat)
            val title = if (isWechat) context.getString(R.string.wechat_verified) else context.getString(R.string.alipay_verified)
            // If the layout lacks this view, the !! throws; the catch then lets the callback
            // report false.
            val tvScanToCertification = findViewById<TextView>(R.id.tvScanToCertification)!!
            tvScanToCertification.text = if (isWechat) context.getString(R.string.wechat_scan_to_verify) else context.getString(R.string.alipay_scan_to_verify)

            if (status == "confirmed") {
                //已同意，不显示对话框
            } else {
                //先显示dialog，到第三方获取二维码图片
                show()
                // isShown is set right after show(), so a later failure, such as a message without
                // qrcode, leaves the dialog up and still reports true.
                isShown = true

                if (status == "applying") {
                    // For applying, message is itself a JSON string whose qrcode field holds the
                    // image URL.
                    val qrCodeUrl = JSONObject(message).getString("qrcode")
                    textView?.text = Html.fromHtml(title)
                    setupExampleLink(isWechat)
                    loadQrCode(qrCodeUrl, imageView)
                } else {
                    // Any other non-empty status, such as cancel or an unrecognised value, shows a
                    // fixed image for each channel instead of a server QR code.
                    val cdnUrl = if (isWechat) "https://cdn.shop.example/audit-image/weixin.png" else "https://cdn.shop.example/audit-image/zfb.png"
                    loadQrCode(cdnUrl, imageView)
                    textView?.text = Html.fromHtml(title)
                    setupExampleLink(isWechat)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            showDialog.invoke(isShown)
        }
    }

    /**
     * 0-微信认证.1-支付宝认证
     */
    private var type: Int = 0

    /**
     * Built on first access from ExampleClickListener and reused on later clicks.
     */
    internal val verificationExampleDialog by lazy { RealnameVerificationDialog(context) }


    init {
        // The layout must be set first, because init() finds its buttons with findViewById.
        setContentView(R.layout.alipay_wechat_check_certification_dialog)
        init()
    }

    @SuppressLint("JavascriptInterface", "CheckResult")
    private fun init() {
        // Both buttons only track the click and dismiss the dialog.
        findViewById<Button>(R.id.btnDealWithLater)!!.setOnClickListener(DismissClickListener(this))
        //完成
        findViewById<Button>(R.id.btnCertificationCompleted)!!.setOnClickListener(CompletedClickListener(this))
    }

    /*******
     * 获取认证结果
     */
    fun show(type: Int) {
        this.type = type
        setCanceledOnTouchOutside(true)
        // Without a network, no request is made and the caller gets false at once.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showDialog.invoke(false)
            return
        }

        // Type 0 selects wechat; any other value, not only 1, selects alipay.
        requestVerificationStatus(
                type == 0,
                findViewById(R.id.ivQrcode),
                findViewById(R.id.tvTitle)
        )
    }

    private fun CertificationDialog.requestVerificationStatus(
            isWechat: Boolean,
            imageView: ImageView?,
            textView: TextView?
    ) {
        val params = HashMap<String, Any>()
        params["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        // fromCallable runs the post on Schedulers.io, and both consumers run on the main thread,
        // where views may be changed.
        Observable.fromCallable(VerificationRequestCallable(params, isWechat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        VerificationResultConsumer(this, isWechat, imageView, textView),
                        VerificationErrorConsumer(this)
                )
    }

    private fun loadQrCode(url: String, imageView: ImageView?) {
        // Glide is bound to the application context, so this load follows the application's
        // lifecycle, not the dialog's.
        val requestBuilder = Glide.with(RootApplication.getApplication()).asBitmap()
        requestBuilder.load(url)
        requestBuilder.override(410, 410).into(QrBitmapTarget(imageView))
    }

    /*******
     * 点击查看认证例图
     */
    private fun setupExampleLink(isWechat: Boolean) {
        findViewById<TextView>(R.id.tvVerificationExample)!!.text = context.getString(R.string.example_of_verification_process)
        findViewById<TextView>(R.id.tvVerificationExample)!!.setOnClickListener(ExampleClickListener(this, isWechat))
        findViewById<TextView>(R.id.tvVerificationExample)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tvVerificationExample)!!.visibility = View.VISIBLE
    }


    /*******
     * 保存认证状态
     */
    fun saveVerificationStatus(status: String, isWechat: Boolean) {
        // Same mapping as AuditStatusManager.saveAuditStatus.
        val verificationStatus = when (status) {
            "cancel" -> "cancel"        //取消
            "applying" -> "applying"    //审核中
            "confirmed" -> "confirmed"  //已同意
            else -> "unknown"
        }
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatCertificationStatus(verificationStatus)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayCertificationStatus(verificationStatus)
        }
    }


}
