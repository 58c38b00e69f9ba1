/*
 * Runs a scan-to-pay checkout dialog. showWithSettings configures a SettlementController with the
 * settle settings and order info, creates a trade number, builds an OnlinePayEntity fixed to
 * payment 9 with the controller's payable amount, checks that amount and then shows the
 * barcode-prepare layout. A BarcodePayHandler held in payTask drives the scan and reports back
 * through onPayResult, which switches the dialog to a result panel whose icon, text and buttons
 * depend on the result code. On code 10000, confirm sends a Message to the entity's handler.
 * handleSettlement takes a Message whose arg1 is the pay type, announces the amount if configured
 * and submits the settlement for tradeNo; the controller callbacks set up in init then hand the
 * result to SettlementView, dismiss the dialog and clear tradeNo.
 */
package com.ixsalia.main

import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixsalia.BaseSettlementDialog
import com.ixsalia.BarcodePayHandler
import com.ixsalia.PayQueryTask
import com.ixsalia.PayResultHelper
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.util.PayTypeSpecific
import com.ixsalia.entity.OnlinePayEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.poscache.SettleSettingEntity
import com.ixsalia.main.settlement.PaidSecondTypeItem
import com.ixsalia.main.settlement.SettlementController
import com.ixsalia.main.settlement.SettlementView
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.NetworkErrorDialog
import com.ixsalia.util.AppUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.TextUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.sound.VoiceAnnouncer
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils

import io.reactivex.Observable

import java.util.Date

/**
 * Holds one checkout at a time: the fields below are overwritten on each showWithSettings call,
 * and paySuccess and tradeNo report that checkout's state to callers.
 */
class PosActivityRapidSettlementDialog(
    private val activity: ActivityRoot,
    internal val mCallback: SettlementView
) : BaseSettlementDialog(
    activity, com.ixsalia.sapphire.R.layout.pos_activity_rapid_settlement,
    OnlinePayEntity.Builder<Any>().build(), null
) {
    /**
     * Owns the order data, payable amount, presentation and settlement submission; assigned once
     * in init, where its callbacks close this dialog after settlement.
     */
    val rapidSettlementRepository: SettlementController
    /**
     * Null until showWithSettings runs; savePayType does nothing while it is null.
     */
    private var settingEntity: SettleSettingEntity? = null
    /**
     * Set to a fresh order number on each showWithSettings and back to null by the controller's
     * settlement callback in init; handleSettlement and showWithSettings read it with !!, so they
     * throw if it is null at that point.
     */
    var tradeNo: String? = null
    /**
     * Stored from showWithSettings for callers to read; nothing in this class branches on it.
     */
    var isWholeOrder = false
        private set
    /**
     * Picks the button layout in showBarcodePrepare when BrandManage.isChinaMobile is false: true
     * puts cancel on the right and a scanning-tool button on the left.
     */
    private var isAccountPay = false

    /**
     * Volatile so a write from confirm is seen by callers on other threads, and the JvmName gives
     * Java callers isPaySuccess(). Reset to false by showWithSettings and set true only in confirm
     * after the order number matches.
     */
    @Volatile
    @get:JvmName("isPaySuccess")
    var paySuccess = false
        private set
    private var tv_barcode_bottom: View? = null
    private val codeScanningClickListener = SweepCodeViewClickListener(this)
    val purchaseInstrumentsLayout: View?
    private val cancelClickListener = PayStartClickListener(this)
    private val retryClickListener = ResetStockClickListener(this)
    /**
     * Found in init; both non-isChinaMobile branches of showBarcodePrepare set its text as HTML
     * from a string resource.
     */
    private var scanCodeHintView: TextView?
    private var settlementHandler: Handler ?= SettlementMessageHandler(this)

    /**
     * Reuses an existing payTask by pointing it at the current onlinePayEntity, or creates a
     * BarcodePayHandler bound to this dialog. startPayQuery and onPayResult use payTask with !!,
     * so this must have run first.
     */
    private fun initScanner() {
        if (payTask != null) {
            payTask!!.setPayEntity(onlinePayEntity)
        } else {
            payTask = BarcodePayHandler(mContext, this, onlinePayEntity)
        }
    }

    /**
     * Synchronized on this dialog, like onPayResult, so submitting a settlement and handling a pay
     * result never run at once. arg1 is taken as the pay type; confirm builds such a Message with
     * arg1 set to onlinePayEntity.payment.
     */
    @Synchronized
    internal fun handleSettlement(msg: Message) {
        TrackLogger.logSilent("handleSettlement->", tradeNo + " " + msg.arg1)
        savePayType(msg.arg1)
        // Throws if tradeNo is null, which it is once the controller's settlement callback in init
        // has run.
        rapidSettlementRepository.submitSettlement(tradeNo!!)
    }

    /**
     * Stores nothing: it only speaks the order total through VoiceAnnouncer, and only when a
     * setting entity exists, its amount broadcast is on and BrandManage has not disabled voice
     * announcement. The first speak argument is whether payType counts as a direct pay type.
     */
    private fun savePayType(payType: Int) {
        settingEntity?.let {
            val isOpenAmountBroadcast = it.isOpenAmountBroadcast
            if (isOpenAmountBroadcast) {
                val brandManage = BrandManage.getInstance()
                if (!brandManage.isVoiceAnnounceDisabled) {
                    VoiceAnnouncer.getInstance(mActivity.applicationContext).speak(PayTypeSpecific.isDirectPayType(payType.toLong()), onlinePayEntity?.totalAmount)
                }
            }
        }
    }

    /**
     * Every branch shows ll_barcode_prepare alone of the five panels and differs only in buttons.
     * isChinaMobile puts cancel on the left and hides the right button, leaving title, hint and
     * purchaseInstrumentsLayout untouched. Otherwise isAccountPay chooses cancel-right with a
     * scanning-tool button on the left, or cancel-left with the right hidden; both of these hide
     * purchaseInstrumentsLayout, show llContent and set the title and hint.
     */
    override fun showBarcodePrepare() {
        AppLogger.debug("OnlinePayDialog", "showBarcodePrepare | " + onlinePayEntity!!.payment)
        val brandManage = BrandManage.getInstance()
        if (brandManage.isChinaMobile) {
            ll_barcode_prepare.visibility = View.VISIBLE
            rl_account_prepare.visibility = View.GONE
            ll_qrcode_prepare.visibility = View.GONE
            ll_processing.visibility = View.GONE
            ll_result.visibility = View.GONE
            btn_left.setText(com.ixsalia.db.R.string.lqj_cancel)
            btn_left.setOnClickListener(cancelListener)
            btn_left.visibility = View.VISIBLE
            btn_right.visibility = View.GONE
        } else {
            if (isAccountPay) {
                ll_barcode_prepare.visibility = View.VISIBLE
                rl_account_prepare.visibility = View.GONE
                ll_qrcode_prepare.visibility = View.GONE
                ll_processing.visibility = View.GONE
                ll_result.visibility = View.GONE
                btn_right.setText(com.ixsalia.db.R.string.lqj_cancel)
                btn_right.setOnClickListener(cancelListener)
                btn_right.visibility = View.VISIBLE
                btn_left.setText(com.ixsalia.sapphire.R.string.code_scanning_tool)
                btn_left.setOnClickListener(codeScanningClickListener)
                btn_left.visibility = View.VISIBLE
                purchaseInstrumentsLayout?.visibility = View.GONE
                llContent?.visibility = View.VISIBLE
                tvTitle?.setText(com.ixsalia.vip.R.string.pos_sweep_code_payment)
                scanCodeHintView?.text = Html.fromHtml(
                    context.getString(com.ixsalia.vip.R.string.scan_customer_payment_code_hint)
                )
            } else {
                ll_barcode_prepare.visibility = View.VISIBLE
                rl_account_prepare.visibility = View.GONE
                ll_qrcode_prepare.visibility = View.GONE
                ll_processing.visibility = View.GONE
                ll_result.visibility = View.GONE
                btn_left.setText(com.ixsalia.db.R.string.lqj_cancel)
                btn_left.setOnClickListener(cancelListener)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.GONE
                purchaseInstrumentsLayout?.visibility = View.GONE
                llContent?.visibility = View.VISIBLE
                tvTitle?.setText(com.ixsalia.vip.R.string.pos_sweep_code_payment)
                scanCodeHintView?.text = Html.fromHtml(
                    context.getString(com.ixsalia.vip.R.string.scan_customer_payment_code_hint)
                )
            }
        }
    }

    /**
     * Every start of payment in this dialog goes through startPayQuery.
     */
    override fun startPayment() {
        startPayQuery()
    }

    /**
     * Sets up and starts a barcode payment for the current onlinePayEntity, then builds the signed
     * parameter map and amount texts. With payment 9, the only value showWithSettings sets, it
     * prepares payTask and the barcode pay and reverse URLs; any other payment only resets the pay
     * state, and startPayQuery then needs a payTask left from earlier.
     */
    protected fun showOnlinePayment() {
        TrackLogger.logSilent("支付类型：", "" + onlinePayEntity!!.payment)
        // Marks the payment unfinished before starting; confirm sets it true on a matching
        // success.
        setPayFinished(false)
        if (onlinePayEntity!!.payment == 9L) {
            initScanner()
            payUrl = ServerUrls.wxserviceBarcodePay()
            reverseUrl = ServerUrls.wxserviceReverse()
            payType = 0
        } else {
            resetPayState()
        }
        TrackLogger.logSilent("PosActivityRapidSettlementDialog", "showByPayment")
        // Runs before payParams, queryTask and the amount texts below are assigned, so the pending
        // record and onPayTypeSelected happen first.
        startPayment()

        // Request fields for the bar-code payment: order number, total amount, shop id from
        // preferences and pay_type; appendSign adds the signature to the same map before it is
        // stored in payParams.
        val params = HashMap<String, String>()
        params["out_trade_no"] = onlinePayEntity!!.orderNo
        params["total_amount"] = onlinePayEntity!!.totalAmount
        val lpm = IxsaliaPreferenceManager(mContext)
        val shopId = lpm.shopId
        params["shop_id"] = shopId
        params["pay_type"] = "bar_code"
        PayResultHelper.appendSign(params)
        payParams = params
        // The preference manager is closed as soon as shopId has been read.
        lpm.close()
        v_account_icon.background = if (isAlipay()) {
            mContext.resources.getDrawable(com.ixsalia.vip.R.drawable.icon_account_alipay_pay)
        } else {
            mContext.resources.getDrawable(com.ixsalia.vip.R.drawable.icon_account_wechat_pay)
        }
        // Queries report to the entity's handler, which showWithSettings set from
        // settlementHandler.
        queryTask = PayQueryTask(mContext, onlinePayEntity!!.handler)
        // Formats the total into the pay_amount string and passes the total again as the part to
        // highlight, at size 18 in the red color; the result fills both the barcode and account
        // amount views.
        amountString = StringUtils.highlightText(
            String.format(mContext.getString(com.ixsalia.db.R.string.pay_amount), onlinePayEntity!!.totalAmount),
            onlinePayEntity!!.totalAmount, 18,
            mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500)
        )
        tv_amount.text = amountString
        tv_account_amount.text = amountString
    }

    /**
     * Wide mode is 729dp by 470dp and narrow 400dp by 470dp, converted to pixels; the narrow size
     * matches the one set in init. Leaves the size alone when there is no window.
     */
    override fun updateWidth(wide: Boolean) {
        super.updateWidth(wide)
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = AppUtils.dpToPx(context, if (wide) 729f else 400f)
            params.height = AppUtils.dpToPx(context, 470f)
            window.attributes = params
        }
    }

    /**
     * Stops any running payTask, resets the views, forces payment 9 and shows the barcode layout,
     * then saves the order to the temp table with the pending-status string and tells payCallback
     * the pay type. Needs payTask from initScanner and payCallback from init, since both are used
     * with !!.
     */
    fun startPayQuery() {
        payTask?.stop()
        tv_barcode_bottom?.visibility = View.VISIBLE
        resetPaymentViews()
        // 基本属性初始化
        onlinePayEntity!!.payment = 9
        // 隐藏所有layout，显示条码布局
        showBarcodePrepare()
        // 数据库保存订单
        payTask!!.insertOrUpdateTempTable(0, mContext.getString(com.ixsalia.wallet.R.string.pay_status_pending))
        payCallback!!.onPayTypeSelected(onlinePayEntity!!.payment, onlinePayEntity!!.isSecondPayment)
    }

    /**
     * Only drops the field; a later showWithSettings passes this field to withHandler, so the next
     * entity would be built with null.
     */
    fun close() {
        settlementHandler = null
    }

    /**
     * Stops payTask, then reports success only when the dialog is not completed and orderNo
     * matches the entity's order. The Message carries what = 1, obj = the order number and arg1 =
     * the payment, and goes to the entity's handler. resetPayState runs on every call, matched or
     * not.
     */
    override fun confirm(orderNo: String?) {
        TrackLogger.logSilent("confirm", orderNo + " stop")
        payTask?.stop()
        TrackLogger.logSilent(
            "confirm",
            orderNo + " isSameOrderNo " + onlinePayEntity?.orderNo
        )
        if (!isCompleted && matchesOrderNo(orderNo)) {
            TrackLogger.logSilent("confirm success", orderNo!!)
            setPayFinished(true)
            val msg = Message()
            msg.what = 1
            msg.obj = orderNo
            msg.arg1 = onlinePayEntity!!.payment.toInt()
            onlinePayEntity!!.handler.sendMessage(msg)
            paySuccess = true
        }
        resetPayState()
    }

    /**
     * Has no storage of its own; reads and writes go straight to the controller.
     */
    var vipEntity: VipEntity?
        get() = rapidSettlementRepository.vipEntity
        set(vipEntity) {
            rapidSettlementRepository.vipEntity = vipEntity
        }

    /**
     * Settings are loaded before the presentation is refreshed each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        rapidSettlementRepository.loadSettingsConfig()
        rapidSettlementRepository.refreshPresentation()
    }

    /**
     * Switches the presentation controller to its left page before clearing the controller's
     * presentation, since that page is reached through it.
     */
    override fun onStop() {
        super.onStop()
        rapidSettlementRepository.presentation?.controller?.showLeftPage()
        rapidSettlementRepository.clearPresentation()
    }

    /**
     * Empty override with no super call, so nothing is cleared for this dialog here.
     */
    override fun clearPayViews() {}

    override fun initViews() {
        tv_barcode_bottom = mView.findViewById(com.ixsalia.vip.R.id.tv_barcode_bottom)
    }

    /**
     * Passes the list to the controller; this dialog keeps no copy.
     */
    fun setProductData(productData: ArrayList<PosActivityProductEntity>) {
        rapidSettlementRepository.setProductData(productData)
    }

    /**
     * Runs ShopBindUrlTask on the IO scheduler and hands its value to QrCodeResultConsumer on the
     * main thread; onPayResult calls this for code -6.
     */
    fun subscribeSettlement(activity: ActivityRoot?) {
        Observable.fromCallable(ShopBindUrlTask)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(QrCodeResultConsumer(this))
    }

    /**
     * Synchronized with handleSettlement. Results whose payType fails shouldHandleResult are only
     * logged, and handlePayResult can mark the result as handled, which also ends this method.
     * Otherwise the result panel is shown before the code is examined, so an unlisted code returns
     * with the panel visible but its icon, text and buttons unchanged.
     */
    @Synchronized
    override fun onPayResult(result: Int, ret: String?, tradeNo: String?, payType: Int) {
        AppLogger.debug(
            "OnlinePayDialog",
            "showResult | $payType | " + onlinePayEntity!!.payment
        )
        TrackLogger.logSilent("showResult", "$result $ret $tradeNo $payType")
        if (!shouldHandleResult(payType)) {
            AppLogger.debug("OnlinePayDialog", "不处理")
            return
        }
        handlePayResult(result, ret, tradeNo)
        if (isResultHandled) {
            return
        }
        ll_barcode_prepare.visibility = View.GONE
        rl_account_prepare.visibility = View.GONE
        ll_qrcode_prepare.visibility = View.GONE
        ll_processing.visibility = View.GONE
        ll_result.visibility = View.VISIBLE
        // Hidden for every code that reaches this point.
        val tv_wechat_warning = ll_result.findViewById<View>(com.ixsalia.vip.R.id.tv_qrcode_warning)!!
        tv_wechat_warning.visibility = View.GONE
        when (result) {
            //支付成功
            10000 -> {
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_success)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_pay_complete)
                btn_left.setText(com.ixsalia.db.R.string.pos_product_dialog_sure)
                btn_left.setOnClickListener(ConfirmOrderClickListener(this, tradeNo.orEmpty())) //支付成功
                btn_right.visibility = View.GONE
                confirm(tradeNo)
            }

            // Warns that the order may already be paid and lets the user choose: the left button
            // runs retryListener, the right is a TabSelectClickListener for this payType.
            6, 7 -> {
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_warning)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_is_paid)
                btn_left.setOnClickListener(retryListener)
                btn_left.setText(com.ixsalia.vip.R.string.money_did_not_receive)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(TabSelectClickListener(this, payType))
                btn_right.setText(com.ixsalia.vip.R.string.money_has_been_received)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            -6 -> {
                // Stops barcode polling and starts subscribeSettlement; icon, text and buttons in
                // the result panel are left as they were.
                payTask!!.stop()
                subscribeSettlement(activity)
            }

            -1 -> {
                // Same panel as codes 6 and 7, with a NetworkErrorDialog shown as well.
                NetworkErrorDialog(mContext).show()
                //网络错误
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_warning)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_is_paid)
                btn_left.setOnClickListener(retryListener)
                btn_left.setText(com.ixsalia.vip.R.string.money_did_not_receive)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(TabSelectClickListener(this, payType))
                btn_right.setText(com.ixsalia.vip.R.string.money_has_been_received)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // Same warning panel as codes 6 and 7, but the right button uses
            // TabSelectClickListenerB.
            4 -> {
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_warning)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_is_paid)
                btn_left.setOnClickListener(retryListener)
                btn_left.setText(com.ixsalia.vip.R.string.money_did_not_receive)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(TabSelectClickListenerB(this, payType))
                btn_right.setText(com.ixsalia.vip.R.string.money_has_been_received)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // The failure text falls back to the pay-fails string when TextUtil.isNull(ret); the
            // only button left is retry on the right.
            40004 -> {
                //支付失败
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_error)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.text =
                    if (TextUtil.isNull(ret)
                    ) mContext.getString(com.ixsalia.db.R.string.pos_alipay_pay_fails) else ret
                btn_left.visibility = View.GONE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(retryListener)
                btn_right.setText(com.ixsalia.db.R.string.pay_retry)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // Shows ret as it is and offers only the authorization button, wired to authListener.
            20001 -> {
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_warning)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.text = ret
                btn_left.setText(com.ixsalia.vip.R.string.online_pay_auth)
                btn_left.setOnClickListener(authListener)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.GONE
            }

            // Like code 4, but the message is ret instead of a string resource.
            40001, 40002 -> {
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_warning)
                ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.text = ret
                btn_left.setOnClickListener(retryListener)
                btn_left.setText(com.ixsalia.vip.R.string.money_did_not_receive)
                btn_left.visibility = View.VISIBLE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(TabSelectClickListenerB(this, payType))
                btn_right.setText(com.ixsalia.vip.R.string.money_has_been_received)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // Sets isResultHandled before branching. With a trade number, showWechatResult(…,
            // true) takes over and the method returns; without one, ret is shown, or the pay-fails
            // string when ret is empty, and the right button runs wechatAuthListener.
            90002 -> {
                isResultHandled = true
                if (!StringUtils.isNull(tradeNo)) {
                    showWechatResult(tradeNo, ret, true)
                    return
                }
                if (!StringUtils.isNull(ret)) {
                    ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.text = ret
                    tv_wechat_hint.text = ret
                } else {
                    ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_pay_fails)
                    tv_wechat_hint.text = ""
                }
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_error)
                btn_left.visibility = View.GONE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(wechatAuthListener)
                btn_right.setText(com.ixsalia.vip.R.string.wechat_authentication)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // Mirrors 90002 with tv_alipay_hint, alipayAuthListener and false passed to
            // showWechatResult; the button text reuses the wechat_authentication string.
            90003 -> {
                isResultHandled = true
                if (!StringUtils.isNull(tradeNo)) {
                    showWechatResult(tradeNo, ret, false)
                    return
                }
                if (!StringUtils.isNull(ret)) {
                    ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.text = ret
                    tv_alipay_hint.text = ret
                } else {
                    ll_result.findViewById<TextView>(com.ixsalia.vip.R.id.tv_result)!!.setText(com.ixsalia.db.R.string.pos_alipay_pay_fails)
                    tv_alipay_hint.text = ""
                }
                ll_result.findViewById<ImageView>(com.ixsalia.vip.R.id.v_result_icon)!!
                    .setBackgroundResource(com.ixsalia.vip.R.drawable.icon_error)
                btn_left.visibility = View.GONE
                btn_right.visibility = View.VISIBLE
                btn_right.setOnClickListener(alipayAuthListener)
                btn_right.setText(com.ixsalia.vip.R.string.wechat_authentication)
                btn_right.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.red_color_10500))
            }

            // Stops payTask and returns to the barcode layout, replacing the result panel shown
            // above; 90001 does the same.
            90000 -> {
                payTask!!.stop()
                showBarcodePrepare()
            }

            90001 -> {
                payTask!!.stop()
                showBarcodePrepare()
            }

            else -> return
        }
    }

    /**
     * 根据结算设置生成订单并显示扫码支付弹窗
     */
    fun showWithSettings(
        isWholeOrder: Boolean,
        orderPromotionInfo: OrderPromotionInfo?,
        isAccountPay: Boolean,
        settingEntity: SettleSettingEntity
    ) {
        // Order of steps: store the flags and settings, reset paySuccess and isResultHandled,
        // create tradeNo, configure and initialise the controller, build and set the entity, check
        // the amount, then show and start the payment. Everything before the amount check runs
        // even when the amount is rejected.
        TrackLogger.logSilent("PosActivityRapidSettlementDialog", "start show")
        this.isAccountPay = isAccountPay
        rapidSettlementRepository.setSettlementConfig(settingEntity)
        this.settingEntity = settingEntity
        this.isWholeOrder = isWholeOrder
        paySuccess = false
        isResultHandled = false
        tvTitle.setText(com.ixsalia.vip.R.string.pos_sweep_code_payment)
        tvTitle.setTextColor(mContext.resources.getColor(com.ixsalia.db.R.color.pay_blue_color))
        // A new order number on every call, made from whether the controller treats this as a sale
        // order and the current time.
        tradeNo = ToastUtil.createOrderNo(rapidSettlementRepository.isSaleOrder(), Date())
        // payMark defaults to 0 without promotion info; the same nullable info goes to
        // setTableNumber and setSettlementDialogEntity.
        rapidSettlementRepository.setPayMark(orderPromotionInfo?.payMark ?: 0)
        rapidSettlementRepository.setTableNumber(orderPromotionInfo)
        //设置参数,等
        rapidSettlementRepository.setRoundingEnabled(settingEntity.isAmountRounding)
        // The rounding flag comes from the settings, while the rounding amount starts at 0.00
        // before initSettlement runs.
        rapidSettlementRepository.setAmountRounding(0.00)
        rapidSettlementRepository.setSettlementDialog(null)
        rapidSettlementRepository.setSettlementDialogEntity(orderPromotionInfo)
        rapidSettlementRepository.initSettlement()

        setBottomVisible(false)
        setBackVisible(false)
        TextView(context).text = rapidSettlementRepository.getPayableString()

        // Entity for this checkout: payment 9, pay type 0, not a second payment, use type 2, the
        // payable string as total and in a separate TextView, dual presentation when the
        // controller has a presentation, and the settlement entity built for tradeNo.
        val onlinePayEntityBuilder = OnlinePayEntity.Builder<PosActivitySettementEntity>()
        onlinePayEntityBuilder.withHandler(settlementHandler)
        onlinePayEntityBuilder.withOrderNo(tradeNo)
        onlinePayEntityBuilder.withPayType(0)
        onlinePayEntityBuilder.withPayment(9)
        onlinePayEntityBuilder.withSecondPayment(false)
        onlinePayEntityBuilder.withTotalAmount(rapidSettlementRepository.getPayableString())
        val tv_total_amount = TextView(context)
        tv_total_amount.text = rapidSettlementRepository.getPayableString()
        onlinePayEntityBuilder.withTvTotalAmount(tv_total_amount)
        onlinePayEntityBuilder.withUseType(2)
        onlinePayEntityBuilder.withDualPresentation(rapidSettlementRepository.presentation != null)
        val builderEntity =
            rapidSettlementRepository.buildSettlementEntity(tradeNo!!)
        onlinePayEntityBuilder.withEntity(builderEntity)
        onlinePayEntity = onlinePayEntityBuilder.build()
        setPayEntity(onlinePayEntity)

        //支付异常验证
        val payableString = rapidSettlementRepository.getPayableString()
        // A null payable string counts as 0.0 and so fails the range check below.
        val allPrice: Double = if (payableString != null) NumberParser.toDouble(payableString) else 0.0
        // 使用中国移动SDK支付，如果总金额小于0.02则需要提示不可以进行支付操作
        val brandManage = BrandManage.getInstance()
        // Example: payable "0.01" with isChinaMobile gives 0.01 < 0.02 and the minimum-amount
        // toast, while with another brand 0.01 passes; 0.005 or anything above 100000000 gets the
        // out-of-range toast. Either way the method returns before super.show(), so the dialog
        // stays hidden.
        if (brandManage.isChinaMobile && allPrice < 0.02) {
            ToastUtils.showStringRes(com.ixsalia.meituan.R.string.minimum_payment_amount_needs_to_be_greater_than_zero_point_zero_one)
            return
        } else if (allPrice < 0.01 || allPrice > 100000000) {
            ToastUtils.showStringRes(com.ixsalia.db.R.string.pos_alipay_AMOUNT_IS_OUT_RANG)
            return
        }

        // The dialog is shown first, then payment starts, and the presentation amounts are updated
        // last.
        super.show()
        TrackLogger.logSilent("PosActivityRapidSettlementDialog", "load show")
        showOnlinePayment()
        rapidSettlementRepository.updatePresentationAmounts()
        TrackLogger.logSilent("PosActivityRapidSettlementDialog", "end show")
    }

    companion object {
        private const val TAG = "PosActivityRapidSettlementDialog"
    }

    /**
     * Runs after the property initializers above, so the click listeners and settlementHandler
     * already hold this dialog. The controller gets four callbacks: a pay-item builder, a
     * settlement-finished action, a waiting-dialog toggle and an empty one.
     */
    init {
        // The first callback builds a PaidSecondTypeItem from the amount with id 10022, the
        // sweep-code payment label and 9, clears sSpareField1 and returns it.
        rapidSettlementRepository = SettlementController(mActivity,
            { i: Double, posActivitySettementEntity: PosActivitySettementEntity? ->
                val paySecondType = PaidSecondTypeItem(
                    10022, i,
                    context.getString(com.ixsalia.vip.R.string.pos_sweep_code_payment), 9
                )
                if (paySecondType.payTypeID == 10007) {
                    posActivitySettementEntity!!.isHasAliPay = true
                }
                if (paySecondType.payTypeID == 10009) {
                    posActivitySettementEntity!!.isHasWeChatPay = true
                }
                paySecondType.sSpareField1 = null
                paySecondType
            },
            { posActivitySettementEntity: PosActivitySettementEntity?, isTrainMode: Boolean ->
                mCallback.showSettlement(posActivitySettementEntity, isTrainMode)
                // After handing the settlement to SettlementView the dialog closes and tradeNo is
                // cleared, so handleSettlement cannot submit this order again until a new
                // showWithSettings.
                dismiss()
                tradeNo = null
            },
            { showWaiting: Boolean -> mCallback.showWaitingDialog(showWaiting) },
            {})
        // findViewById returns null when the layout lacks the id; showBarcodePrepare reaches both
        // views with safe calls.
        purchaseInstrumentsLayout = mView.findViewById(com.ixsalia.sapphire.R.id.ll_purchase_payment_instruments)
        scanCodeHintView = mView.findViewById<TextView?>(com.ixsalia.vip.R.id.tv_scan_customer_payment_code_hint)

        // Starts at the narrow size that updateWidth(false) also sets, 400dp by 470dp.
        window!!.attributes.width = AppUtils.dpToPx(context, 400f)
        window!!.attributes.height = AppUtils.dpToPx(context, 470f)
        // startPayQuery reports the chosen pay type through this callback.
        payCallback = DualScreenCallback(this)
    }
}
