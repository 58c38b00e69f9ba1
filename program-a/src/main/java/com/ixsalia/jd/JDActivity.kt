/*
 * Shows whether a "jd" takeaway shop is bound to the POS, whether it is open right now, and what
 * its service validity and payment state are. onCreate binds the layout and creates the pay dialog
 * and the listeners. It then calls initInfo, whose coroutine on the main dispatcher waits for
 * loadJdInfo to query on the IO dispatcher. The result goes to handleResult, which picks the
 * bound, unbound or refresh layout and then calls showPayInfo to fill in validity, pay and renew
 * controls. A PLATFORM_FEE_SUCCESS broadcast for "jd" reruns that load, and the boolean isShowPay
 * is a one-shot request, consumed by showButtonPay or showRenew, to click the pay button once. The
 * receiver registered in onCreate is unregistered in onDestroy, which also cancels the coroutine
 * scope.
 */
package com.ixsalia.jd

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.util.DateUtil
import com.ixsalia.eleme.R
import com.ixsalia.meituan.TakeawayPayHelper
import com.ixsalia.eleme.databinding.ActivityJdBinding
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.TakeawayDialogHelper
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.thirdpay.ThirdPlatformPayDialogFragment
import com.ixsalia.thirdpay2.PayInfoDialog
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap

class JDActivity : ActivityRoot(), CoroutineScope by MainScope() {
    /**
     * Both the action and the "type" extra "jd" must match; broadcasts with the same action for
     * other types are ignored. A match hides the refresh section, dismisses the pay dialog if one
     * was shown, and reloads the status.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "PLATFORM_FEE_SUCCESS" && "jd" == intent.getStringExtra("type")) {
                ToastUtils.showStringRes(R.string.successful_purchase)
                bind.llRefresh.visibility = View.GONE
                thirdPlatformPayDialogFragment?.dismiss()
                initInfo()
            }
        }
    }

    /**
     * 判断当前时间店铺是否营业中。
     *
     * @return true：营业时间段内，false：非营业时间段内
     */
    private fun checkNowTimeShopOpenState(weeJson: JSONObject): Boolean {
        // A missing "serviceTimePartList" throws JSONException here and reaches handleResult. An
        // empty list returns false, and the first slot that contains the current time returns
        // true.
        val timeArr = weeJson.getJSONArray("serviceTimePartList")
        val dateFormat = SimpleDateFormat("HH:mm")
        val calendar = Calendar.getInstance()
        // The current time is rebuilt from HOUR_OF_DAY (11) and MINUTE (12) and parsed with the
        // same "HH:mm" format as the slots. All three Dates therefore fall on the same day and
        // compare by time of day only.
        val cur_time = dateFormat.parse(calendar[11].toString() + ":" + calendar[12])
        var isOpen = false
        for (i in 0 until timeArr.length()) {
            val time = timeArr.getJSONObject(i)
            val startTime = dateFormat.parse(time.getString("startTime"))
            val endTime = dateFormat.parse(time.getString("endTime"))
            if (DateUtil.isInRange(cur_time, startTime, endTime)) {
                isOpen = true
                break
            }
        }
        return isOpen
    }

    /**
     * This is cleared at the start of every load and set from "bindUrl", so a failed load leaves
     * it null.
     */
    @JvmField
    var bindingUrl: String? = null
    /**
     * Set once in onCreate; every view update in this class goes through it, so nothing may touch
     * it before setContentView runs.
     */
    lateinit var bind: ActivityJdBinding

    /**
     * Kept so the success broadcast can dismiss the dialog opened by showJdPayDialog.
     */
    var thirdPlatformPayDialogFragment: ThirdPlatformPayDialogFragment? = null
    /**
     * Created in initViewBackgroundAndListener; settingPayTipDialog dereferences it with !!, so it
     * must exist before any load result is shown.
     */
    var jdPayInfoDialog: PayInfoDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = setDataBindingContentViewSetCustomTitle(R.layout.activity_jd)
        ToastUtil.init(this)
        setTitleTextView(R.string.takeout_jd)
        // This runs before initInfo so that jdPayInfoDialog exists when the load result reaches
        // settingPayTipDialog.
        initViewBackgroundAndListener()
        initInfo()
        registerBoradcastReceiver()
    }

    fun initInfo() {
        // The coroutine resumes on the main thread after loadJdInfo, so handleResult can change
        // views directly; cancelling the scope in onDestroy stops it.
        launch {
            bind.ivProgress.setVisibility(View.VISIBLE)
            bindingUrl = null
            val hm = loadJdInfo()
            handleResult(hm)
            bind.ivProgress.setVisibility(View.GONE)
        }
    }

    private fun initViewBackgroundAndListener() {
        // The dialog is built once here and reused for every later load result.
        jdPayInfoDialog = PayInfoDialog(this, 3, JdPayConfirmCallback(this))
        // 自动接单
        val autoConfirmTextView = bind.autoConfirmLayout.findViewById<TextView>(R.id.item_layout_tv_left)
        autoConfirmTextView.text = getString(R.string.auto_confirm)
        val autoConfirmToggleButton = bind.autoConfirmLayout
                .findViewById<IconFontToggleButton>(R.id.item_layout_cb_right)
        val posSettings = LQKConfiguration.getInstance()
        // The toggle starts from the stored auto-confirm setting; later changes go through
        // AutoConfirmCheckedChangeListener.
        autoConfirmToggleButton.isChecked = posSettings.isAutoConfirm
        autoConfirmToggleButton.setOnCheckedChangeListener(AutoConfirmCheckedChangeListener)
        val context =applicationContext
        SkinHelper.setSkinBackground(context, bind.settingLayout,
                R.drawable.pos_updown_main_state_item_background)
        SkinHelper.setSkinBackground(context, bind.autoConfirmLayout,
                R.drawable.pos_updown_main_state_item_background)

        // 自动打印外卖小票
        bind.autoPrintBarcodeLayout.visibility = View.GONE
        val autoPrintBarCCodeTextView = bind.autoPrintBarcodeLayout
                .findViewById<TextView>(R.id.item_layout_tv_left)
        autoPrintBarCCodeTextView.text = getString(R.string.auto_print_barcode)
        val autoPrintToggleButton = bind.autoPrintBarcodeLayout
                .findViewById<IconFontToggleButton>(R.id.item_layout_cb_right)
        autoPrintToggleButton.isChecked = true

        // 刷新点击事件
        bind.btnRefresh.setOnClickListener(RefreshClickListener(this))
        // 付费按钮点击
        bind.btnPay.setOnClickListener(JdPayClickListener(this))
        bind.renew.setOnClickListener(JdPayDialogClickListener(this))
        // 付费说明弹框点击事件
        bind.ivShowPayInfo.setOnClickListener(PayInfoToggleListener(this))
        bind.btnBind.setOnClickListener(BindCodeClickListener(this))
        SkinHelper.setSkinBackground(applicationContext, bind.llTermOfValidity,
                R.drawable.pos_updown_main_state_item_background)
    }

    /**
     * 获取当前时间所对应的营业数据
     *
     * @param jsonArray 营业时间表
     * @param weekNum   当前周几
     * @return 当前周对应的营业数据Json
     */
    private fun jsonObject(jsonArray: JSONArray, weekNum: Int): JSONObject? {
        // This is a linear scan that returns the first entry whose "weekDay" equals weekNum, or
        // null when none does. An entry without a numeric "weekDay" throws JSONException.
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (weekNum == jsonObject.getInt("weekDay")) {
                return jsonObject
            }
        }
        return null
    }

    /**
     * The validity note and row are shown only when "showRenewalButton" parses true. An
     * "expireTime" above zero is formatted as a date and gets the expired suffix when it is
     * earlier than the server time, for example 1000 < 2000. A value of zero or less reads as
     * permanent.
     */
    private fun showBingView(eleJson: JSONObject, serverTime: Long) {
        // A missing showRenewalButton reads as false, so the rest of the bound view is still
        // filled in.
        isValidityVisibility(StringUtils.parseBooleanOrFalse(eleJson.optString("showRenewalButton")))
        //有效期显示
        if (eleJson.has("expireTime")) {
            val expireTime = StringUtils.parseLong(eleJson.getString("expireTime"))
            if (expireTime > 0) {
                val expFormat = SimpleDateFormat(getString(R.string.pos_pos_SimpleDateFormatDay))
                val time_ruz = expFormat.format(Date(expireTime))
                if (expireTime < serverTime) {
                    val s = String.format("%s %s", time_ruz, getString(R.string.has_expired))
                    showTermOfValidityText(s)
                } else {
                    showTermOfValidityText(time_ruz)
                }
            } else {
                showTermOfValidityText(getString(R.string.permanent))
            }
        }

        var showRenewal = false
        // The renew button is hidden unless the flag is present and parses true; showRenew may
        // also consume the isShowPay request.
        if (eleJson.has("showRenewalButton")) {
            //是否显示续费按钮
            showRenewal = StringUtils.parseBooleanOrFalse(eleJson.getString("showRenewalButton"))
            showRenew(showRenewal)
        } else {
            showRenew(false)
        }

            //省钱广告提示语
            if (showRenewal && eleJson.has("expireTime")) {
                val expireTime = StringUtils.parseLong(eleJson.getString("expireTime"))
                if (expireTime > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(expireTime)
                    calendar.add(Calendar.YEAR, 1)
                    val oneYearAfterMillis = calendar.time.time
                    showPayTip("")
                } else {
                    showPayTip("")
                }
            } else {
                showPayTip("")
            }

        //是否可以手动打开关闭提示框
        settingPayTipDialog(!showRenewal)


    }

    /**
     * 显示授权信息
     */
    private fun showPayInfo(jdJson: JSONObject, serverTime: Long, show_unboundview: Boolean) {
        // Only showBingView can throw into this catch, because showUnBingView catches its own
        // exceptions. A throw skips saving isJdBindState and shows the failure toast instead.
        try {
            if (show_unboundview) { //未授权
                showUnBingView(jdJson, serverTime)
                RootApplication.getIxsaliaPreferenceManager().isJdBindState = false
            } else { //已授权
                showBingView(jdJson, serverTime)
                RootApplication.getIxsaliaPreferenceManager().isJdBindState = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMessage(getString(R.string.get_eleme_shop_fail))
        }
    }

    /**
     * This is used when the query returned nothing; the success broadcast later hides llRefresh
     * again.
     */
    private fun showRefresh() {
        bind.llBindStatus.visibility = View.GONE
        bind.llUnbind.visibility = View.GONE
        bind.llSetting.visibility = View.GONE
        bind.llRefresh.visibility = View.VISIBLE
    }

    /**
     * 外卖店铺状态
     */
    private fun showShopSate(elmJson: JSONObject) {
        val calendar = GregorianCalendar()
        var week = calendar[Calendar.DAY_OF_WEEK]
        // Calendar counts Sunday=1 through Saturday=7, and this maps it to Monday=1 through
        // Sunday=7. Sunday 1 becomes 7, Monday 2 becomes 1, and Saturday 7 becomes 6.
        week = if (week - 1 == 0) 7 else week - 1
        val dayJsonArray = elmJson.getJSONArray("serviceTimeDays")
        val todayJson = jsonObject(dayJsonArray, week)
        // With no entry for today, none of the sections below change, so they keep whatever
        // visibility they had.
        if (todayJson != null) {
            // A slot time that fails to parse throws ParseException rather than JSONException.
            // That skips the inner catch in handleResult and reaches its outer catch, after which
            // showPayInfo still runs as if the shop were bound.
            val serviceState = checkNowTimeShopOpenState(todayJson)
            val settingLayout = bind.llSetting
            val layout = settingLayout.findViewById<View>(R.id.setting_layout)
            val txtName = layout.findViewById<TextView>(R.id.tv_name)
            txtName.text = elmJson.getString("stationName")
            val openlayout = layout.findViewById<View>(R.id.rl_open)
            openlayout.visibility = if (serviceState) View.VISIBLE else View.GONE
            val closelayout = layout.findViewById<View>(R.id.rl_close)
            closelayout.visibility = if (serviceState) View.GONE else View.VISIBLE

            //自动接单
            bind.autoConfirmLayout.visibility = View.VISIBLE
            //自动打印小票
            bind.autoPrintBarcodeLayout.visibility = View.GONE
            bind.llUnbind.visibility = View.GONE
            bind.llBindStatus.setBackgroundColor(resources.getColor(R.color.backgroup_green))
            bind.ivBindStatus.setText(resources.getString(R.string.iconfont_link_icon))
            bind.tvBindStatus.setText(R.string.takeaway_binded)
            bind.llBindStatus.visibility = View.VISIBLE
            bind.llSetting.visibility = View.VISIBLE

            TakeawayDialogHelper.checkMainDeviceStatus(this, true)
        }
    }

    /**
     * 未授权相关信息
     */
    private fun showUnBingView(eleJson: JSONObject, serverTime: Long) {
        // 外卖未授权时显示此布局
        try {
            // Unlike showBingView, getString throws when "showRenewalButton" is missing. The catch
            // then clears the note and shows the pay button.
            isValidityVisibility(StringUtils.parseBooleanOrFalse(eleJson.getString("showRenewalButton")))
            // Without "isNeedPay" the note and buttons keep the values showUnBindView set.
            if (eleJson.has("isNeedPay")) {
                val isNeedPay = StringUtils.parseBooleanOrFalse(eleJson.getString("isNeedPay"))
                if (isNeedPay) { //需要付费
                    showShowValidity(eleJson.getString("chargeInfo"))
                    showButtonPay(true)
                } else { //不需要付费
                    showButtonPay(false)
                    if (eleJson.has("expireTime")) {
                        val expireTime = StringUtils.parseLong(eleJson.getString("expireTime"))
                        if (expireTime > 0) {
                            val expFormat = SimpleDateFormat(getString(R.string.pos_pos_SimpleDateFormatDay))
                            val time_ruz = expFormat.format(Date(expireTime))
                            if (expireTime < serverTime) {
                                // The expired message joins the prefix, the date, the expired
                                // text, a newline and the stored service phone.
                                val s = String.format("%s%s%s%s", getString(R.string.services_already_exist),
                                        time_ruz, getString(R.string.has_expired),
                                        "\n" + RootApplication.getIxsaliaPreferenceManager().servicePhone)
                                showShowValidity(s)
                            } else {
                                val s = String.format("%s%s", getString(R.string
                                        .payment_eleme_is_open_until),
                                        time_ruz)
                                showShowValidity(s)
                            }
                        } else {
                            showShowValidity(getString(R.string.open_and_valid_for_life))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showShowValidity("")
            showButtonPay(true)
        }
    }

    /**
     * The map from TakeawayPayHelper may hold "result", "data" and "message". authorization true
     * means showPayInfo takes the unbound path, which happens when "isBind" is false or when
     * "bindInfo" parsing throws JSONException.
     */
    fun handleResult(hmResult: HashMap<String, Any?>?) {
        var authorization = false
        var jdJson: JSONObject? = null
        var serverTime: Long = 0
        bind.ivProgress.setVisibility(View.GONE)
        if (hmResult == null) {
            showRefresh()
            ToastUtils.showMessage(getString(R.string.get_eleme_shop_fail))
        } else {
            // The value is passed by its string form, so any object whose toString parses as true
            // counts as success.
            if (hmResult.containsKey("result") && StringUtils.parseBooleanOrFalse(
                            hmResult["result"].toString())) {
                try {
                    // "data" is stringified before parsing, so it may arrive as a JSON string or
                    // as an object whose toString is JSON.
                    val jsonObject = JSONObject(hmResult["data"].toString())
                    serverTime = StringUtils.parseLong(jsonObject.getString("serverTime"))
                    jdJson = jsonObject.getJSONObject("list").getJSONObject("jd")
                    bindingUrl = jdJson["bindUrl"].toString()
                    payUrl = jdJson["payUrl"].toString()
                    if (jdJson.getBoolean("isBind")) {
                        try {
                            val eleParamsJson = jdJson.getJSONObject("bindInfo")
                            showShopSate(eleParamsJson)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            authorization = true
                            ToastUtils.showMessage(getString(R.string.get_eleme_shop_fail))
                        }
                    } else {
                        showUnBindView()
                        authorization = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showMessage(getString(R.string.get_eleme_shop_fail))
                }
                // jdJson is assigned before "bindUrl" and "payUrl" are read. If either is missing,
                // the exception is toasted and showPayInfo still runs with authorization false,
                // taking the bound path.
                if (jdJson != null) {
                    showPayInfo(jdJson, serverTime, authorization)
                }
            } else if (hmResult.containsKey("message") && !StringUtils.isNull(hmResult["message"].toString())) {
                ToastUtils.showMessage(hmResult["message"].toString())
            } else {
                ToastUtils.showMessage(getString(R.string.get_eleme_shop_fail))
            }
        }
    }



    /**
     * The note and the validity row are always shown or hidden together.
     */
    fun isValidityVisibility(isShow: Boolean) {
        bind.tvBindNote.setVisibility(if (isShow) View.VISIBLE else View.GONE)
        bind.llTermOfValidity.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * Unlike bindingUrl, this field is not cleared at the start of a load, so it keeps the last
     * parsed value when a later load fails.
     */
    private var payUrl: String? = null
    /**
     * Any exception from the query is printed and reported, and null is returned. handleResult
     * turns null into the refresh layout and a failure toast.
     */
    suspend fun loadJdInfo(): HashMap<String, Any?>? = withContext(Dispatchers.IO) {
        try {
            return@withContext TakeawayPayHelper.queryPayInfo(RootApplication.getApplication())
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
        return@withContext null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate. cancel() stops a pending load so it cannot
        // touch bind after the activity is destroyed.
        unregisterReceiver(mBroadcastReceiver)
        cancel()
    }

    /**
     * The filter matches on the action only; the "jd" type check happens in onReceive.
     */
    public fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction("PLATFORM_FEE_SUCCESS")
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    fun settingPayTipDialog(isEnable: Boolean) {
        // This throws NullPointerException if called before initViewBackgroundAndListener.
        jdPayInfoDialog!!.setCenterLayoutVisible(isEnable)
    }
    /**
     * This is a one-shot request to open payment, and the first call to showButtonPay or showRenew
     * clears it. For example, with the flag true, showRenew(false) clears it without clicking, so
     * a later showButtonPay(true) will not click either.
     */
    public var isShowPay = false

    fun showButtonPay(isShow: Boolean) {
        // The bind and pay buttons are mutually exclusive.
        bind.btnBind.setVisibility(if (isShow) View.GONE else View.VISIBLE)
        bind.btnPay.setVisibility(if (isShow) View.VISIBLE else View.GONE)
        if (isShowPay) {
            isShowPay = false
            if (isShow) {
                bind.btnPay.performClick()
            }
        }
    }

    fun showJdPayDialog(){
        thirdPlatformPayDialogFragment = ThirdPlatformPayDialogFragment.show(3,this)
    }

    fun showPayTip(message: String?) {
        bind.tvPayInfoType.setText(message)
    }

    fun showRenew(isVisibility: Boolean) {
        bind.renew.setVisibility(if (isVisibility) View.VISIBLE else View.GONE)
        if (isShowPay) {
            isShowPay = false
            if (isVisibility) {
                bind.btnPay.performClick()
            }
        }
    }

    fun showShowValidity(message: String?) {
        bind.tvBindNote.setText(message)
    }

    fun showTermOfValidityText(msg: String?) {
        bind.tvTermOfValidity.text = msg
    }

    /**
     * 外卖未授权
     */
    fun showUnBindView() {
        // The bind note set here can be replaced by showShowValidity when showPayInfo then runs
        // showUnBingView for the same result.
        bind.autoConfirmLayout.visibility = View.GONE
        bind.autoPrintBarcodeLayout.visibility = View.GONE
        bind.llUnbind.visibility = View.VISIBLE
        bind.llSetting.visibility = View.GONE
        bind.tvBindNote.text = String.format(getString(R.string.takeaway_bind_note),
                getString(R.string.takeout_jd))
        bind.llBindStatus.setBackgroundColor(SkinHelper.getSkinColor(applicationContext,R.color.eighth_background_color))
        bind.ivBindStatus.setText(resources.getString(R.string.iconfont_disconnect))
        bind.tvBindStatus.setText(R.string.takeaway_unbind)
        bind.llBindStatus.visibility = View.VISIBLE
    }
}
