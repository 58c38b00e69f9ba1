/*
 * Shows a grid of purchasable packages, either network acceleration or cloud storage depending on
 * the PaymentType extra, next to the shop's current validity period, and runs a QR-code payment
 * for a chosen package. onCreate reads the type and sets up the screen, then setupData loads the
 * package list and the VIP status in parallel coroutines. requestQrcode creates a locally numbered
 * order, shows its QR code and arms a 5-second RequestTimer with a PollingCallback. queryPayResult
 * checks that order and records the outcome in isResult, where null means still pending. Every
 * coroutine runs on mainScope, which onDestroy cancels.
 */
package com.ixsalia.pos.acceleration

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityAccelerationPackageBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.RequestTimer
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 加速包购买
 *
 */
class AccelerationPackageBuyActivity : ActivityRoot(), CoroutineScope {

    private lateinit var binding: ActivityAccelerationPackageBinding
    /**
     * Backs coroutineContext, so every bare launch in this activity runs on the main thread and
     * ends when onDestroy cancels this scope.
     */
    private val mainScope = MainScope()

    //订单号
    private var orderNo : String? = null

    //支付结果
    @Volatile
    var isResult:Boolean? = null

    //加速包适配器
    private var rcAccelerationPackageAdapter: AccelerationPackageAdapter? = null
    /**
     * Only seeds the adapter; later loads replace the adapter's data through setNewData, not this
     * list.
     */
    private var smsPackageList: ArrayList<AccelerationPackageEntity> = arrayListOf()
    internal val qrcodeDialog: AlipayQrcodeDialog by lazy { AlipayQrcodeDialog(getActivity()).apply { setCanceledOnTouchOutside(true) } }
    private val waitingDialog: WaitingDialog by lazy { WaitingDialog(getActivity()).apply{setCancelable(false)} }
    /**
     * Lazy, so paymentType is read on first use; that first use comes after onCreate has set it
     * from the intent, so the repository gets the real type instead of 0.
     */
    private val presenter: AccelerationApi by lazy { AccelerationRepository(paymentType) }

    /**
     * 1 selects cloud storage (see isCloudStorage); any other value, including the default 0,
     * selects acceleration.
     */
    private var paymentType = 0

    private val timerUtil by lazy{ RequestTimer() }

    companion object {
        const val PAYMENT_TYPE = "PaymentType"//支付类型
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires custom-title window features to be requested before setContentView, and
        // setFeatureInt to be called after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        paymentType = intent.getIntExtra(PAYMENT_TYPE, 0)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_acceleration_package)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar)
        ToastUtil.initTitleBar(this)
        findViewById<TextView>(com.ixsalia.db.R.id.ui_titlebar_txt).setText(
            if (isCloudStorage()) R.string.record_payment else R.string.network_up_to_speed)
        findViewById<TextView>(com.ixsalia.vip.R.id.tv_notification_scope).setText(
            if (isCloudStorage()) R.string.record_payment else R.string.acceleration_package)
        binding.llValidityPeriod.leftView.setText(
            if (isCloudStorage()) R.string.cloud_storage_validity_period else R.string.acceleration_package_validity_period)
        findViewById<View>(com.ixsalia.db.R.id.ui_titlebar_help_btn).visibility = View.GONE
        //数据初始化
        setupData()
    }

    /**
     * 数据初始化
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setupData() {

        rcAccelerationPackageAdapter = AccelerationPackageAdapter(this, paymentType, smsPackageList)

        rcAccelerationPackageAdapter!!.setOnItemChildClickListener(PackageChildClickListener(this))
        // Three packages per row.
        binding.gvPackage.layoutManager = GridLayoutManager(this, 3)
        binding.gvPackage.adapter = rcAccelerationPackageAdapter
        // The list and scope note stay hidden until showShopVipInfo reaches a state other than -1
        // and calls setPackageVisibility.
        binding.gvPackage.visibility = View.GONE
        binding.tvNotificationScope.visibility = View.GONE

        //加载加速包数据
        initAccelerationPackageData()
        //显示用户VIP信息
        reloadShopVip()
    }

    /**
     * 加载加速包数据
     */
    private fun initAccelerationPackageData() {
        // checkNetwork returns true when offline, so true means abort.
        if (checkNetwork()) return
        showWaiting(true)
        launch {
            try {
                val response = presenter.getPackages()
                showWaiting(false)
                if (response.lqkResponse.isSuccess) {
                    rcAccelerationPackageAdapter?.setNewData(response.data as List<AccelerationPackageEntity>)
                } else {
                    showErrorMessage(response.lqkResponse.message)
                }
            } catch (e: Exception) {
                showWaiting(false)
                ToastUtils.showStringRes(com.ixsalia.db.R.string.pay_status_other_error_title)
            }
        }
    }

    /**
     * 显示VIP信息
     */
    private fun showShopVipInfo() {
        // The shop settings keep the VIP end and the server's time in seconds
        // (PosControl.parseShopVipInfo); the dates below are formatted from milliseconds.
        val vipExpireSeconds = RootApplication.getIxsaliaPreferenceManager().shopVipExpireTime
        // Acceleration expiry is stored in seconds and scaled to milliseconds, e.g. 1700000000
        // becomes 1700000000000; the sentinels -1 and 0 are kept unscaled. The cloud storage value
        // is used as stored.
        val shopVipExpireTime = if (isCloudStorage()) RootApplication.getIxsaliaPreferenceManager().cloudStorageExpireTime
                else if (vipExpireSeconds > 0) vipExpireSeconds * 1000 else vipExpireSeconds
        // Server time in seconds, scaled to milliseconds to match the expiry for the comparison
        // below.
        val nowTime = RootApplication.getIxsaliaPreferenceManager().serverCurrentTime * 1000
        // Case order matters: -1 and 0 are smaller than any positive nowTime, so checking them
        // later would format them as expired dates.
        when {
            //-1 显示免费使用，0 显示免费服务已过期
            shopVipExpireTime == -1L -> {
                val rightView = binding.llValidityPeriod.rightView
                rightView?.let {
                    rightView.text = getString(R.string.free_to_use)
                    rightView.setTextColor(resources.getColor(com.ixsalia.db.R.color.caveat_text_color_retail))
                }
            }
            shopVipExpireTime == 0L -> {
                val rightView = binding.llValidityPeriod.rightView
                rightView?.let {
                    rightView.text = getString(if (isCloudStorage()) R.string.the_free_cloud_storage_service_has_expired else R.string.the_free_acceleration_service_has_expired)
                    rightView.setTextColor(resources.getColor(com.ixsalia.db.R.color.caveat_text_color_retail))
                }
                setPackageVisibility()
            }
            shopVipExpireTime < nowTime -> {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
                val rightView = binding.llValidityPeriod.rightView
                rightView?.let {
                    // SimpleDateFormat.format accepts a Long and treats it as epoch milliseconds.
                    rightView.text = simpleDateFormat.format(shopVipExpireTime) + "(" + getString(R.string.expired) + ")"
                    rightView.setTextColor(resources.getColor(com.ixsalia.db.R.color.info_text_color_retail))
                }
                setPackageVisibility()
            }
            else -> {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
                val rightView = binding.llValidityPeriod.rightView
                rightView?.let {
                    rightView.text = simpleDateFormat.format(shopVipExpireTime)
                    rightView.setTextColor(resources.getColor(com.ixsalia.db.R.color.caveat_text_color_retail))
                }
                setPackageVisibility()
            }
        }
    }

    /**
     * 加载二维码数据
     */
    internal fun requestQrcode( accelerationPackageEntity: AccelerationPackageEntity) {
        if (checkNetwork()) return
        // Clears the previous order's outcome so queryPayResult does not skip the new order.
        isResult = null
        // The order number is generated locally before the request, so orderNo is set even when
        // createOrder fails.
        orderNo = if(isCloudStorage()) ToastUtil.createOrderNo(true, Date()) else ToastUtil.createDateOrderNo(Date())
        showWaiting(true)
        launch {
            try {
                val response = presenter.createOrder(accelerationPackageEntity,orderNo!!)
                showWaiting(false)
                if (response.lqkResponse.isSuccess) {
                    qrcodeDialog.showQrCode(response.data)
                    // Polling starts only once the QR code is shown.
                    startQuery()
                } else {
                    showErrorMessage(response.lqkResponse.message)
                }
            } catch (e: Exception) {
                showWaiting(false)
                ToastUtils.showStringRes(com.ixsalia.db.R.string.pay_status_other_error_title)
            }
        }
    }

    private fun isCloudStorage():Boolean{
        return paymentType == 1
    }

    /**
     * 定时查询支付结果
     */
    private fun startQuery() {
        // Cancels any earlier schedule so that only one timer is pending.
        timerUtil.cancel()
        timerUtil.scheduleTimeout(5, TimeUnit.SECONDS, PollingCallback(this))
    }

    internal fun queryPayResult(){
        // There is nothing to query before requestQrcode has created an order.
        if(StringUtils.isNull(orderNo)){
            return
        }
        // Once a success or failure is recorded, later polls do nothing.
        if(isResult != null) return
        //网络判断
        if (checkNetwork()) return
        launch {
            try {
                val response = presenter.queryOrder(orderNo!!)
                // Checked again after the suspend, because another query may have recorded a
                // result while this one waited.
                if(isResult != null) return@launch
                if(response.lqkResponse.isSuccess){
                    // 1 means paid and -1 means failed; any other value leaves isResult null and
                    // changes nothing here.
                    val orderState = StringUtils.parseInt(response.data)
                    if(orderState == 1){//支付成功
                        isResult = true
                        timerUtil.cancel()
                        qrcodeDialog.showPayResult(true,"")
                        // On success the dialog closes; on failure it stays open to show the
                        // message.
                        qrcodeDialog.dismiss()
                        // Refreshes the validity period and the package list after payment.
                        reloadShopVip()
                        initAccelerationPackageData()
                    }else if(orderState == -1){//支付失败
                        isResult = false
                        timerUtil.cancel()
                        qrcodeDialog.showPayResult(false, response.lqkResponse.message)
                        reloadShopVip()
                        initAccelerationPackageData()
                    }
                }
            }catch (e:Exception){
                // Poll errors are only reported, with no toast, so a transient failure does not
                // interrupt the user.
                TrackLogger.reportException(e)
            }
        }
    }

    /**
     * 加载店铺VIP信息
     */
    private fun reloadShopVip() {
        if (checkNetwork()) return
        showWaiting(true)
        launch {
            try {
                val response = presenter.getAccelerationStatus()
                showWaiting(false)
                if (response.isSuccess) {
                    // Reads the expiry values from the preference manager, not from this response.
                    showShopVipInfo()
                } else {
                    showErrorMessage(response.message)
                }
            } catch (e: Exception) {
                showWaiting(false)
                ToastUtils.showStringRes(com.ixsalia.db.R.string.pay_status_other_error_title)
            }
        }
    }

    /**
     * Inverted sense: returns true and shows a toast when no network is available, so callers
     * return early.
     */
    private fun checkNetwork():Boolean{
        if(!NetworkUtil.isNetworkAvailable(this)){
            ToastUtils.showMessage(getString(com.ixsalia.db.R.string.please_check_network))
            return true
        }
        return false
    }

    /**
     * A null or empty server message falls back to the generic request_failed text.
     */
    private fun showErrorMessage(message: String?) {
        if(StringUtils.isNull(message)){
            ToastUtils.showStringRes(com.ixsalia.db.R.string.request_failed)
        }else{
            ToastUtils.showMessage(message!!)
        }
    }


    private fun showWaiting(needShow:Boolean){
        // Returns without touching the dialog when ToastUtil.isActivityInvalid reports the
        // activity invalid.
        if (ToastUtil.isActivityInvalid(getActivity())) return
        if(needShow){
            // The isShowing checks make repeated show and hide calls harmless.
            if(!waitingDialog.isShowing){
                waitingDialog.show()
            }
        }else{
            if(waitingDialog.isShowing){
                waitingDialog.dismiss()
            }
        }
    }

    /**
     * 显示加速包列表
     */
    private fun setPackageVisibility() {
        binding.gvPackage.visibility = View.VISIBLE
        binding.tvNotificationScope.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        // The timer is only started after an order number exists, so it is cancelled only in that
        // case.
        if(!StringUtils.isNull(orderNo)){
            timerUtil.cancel()
        }
    }

    /**
     * Implements CoroutineScope, so the unqualified launch calls above use mainScope's context.
     */
    override val coroutineContext: CoroutineContext
         get() = mainScope.coroutineContext
}
