/*
 * Decides whether an online payment channel may be used, maps channel numbers to payment
 * categories, classifies payment codes and builds the parameter map for an order request. Settings
 * come from LQKConfiguration and the preference manager on RootApplication. The shorter overloads
 * all end in the seven-argument buildOrderParams, which reads the subject and requestId
 * properties; these query the shop table and the clock on every access.
 */
package com.ixsalia.util

import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.tablemodel.ShopModel
import com.ixsalia.infrastructure.R
import com.ixsalia.util.toast.StringUtils

/**
 * 在线支付参数与通道工具
 */
object PayHelper {
    /**
     * Returns true only when the channel for this error code is switched on in preferences and,
     * for Alipay and WeChat/scan, the configured mode is one of the listed values; any other code
     * or a closed channel falls through to false. The second element is always the input code.
     */
    fun checkChannelEnabled(errorCode: Int): Pair<Boolean, Int> {
        when (errorCode) {
            // 支付宝
            10007 -> {
                val aliMode = LQKConfiguration.getInstance().aliMode
                if (RootApplication.getIxsaliaPreferenceManager().isPayTypeOpen(1, 0) && (aliMode == 0 || aliMode == 1)) {
                    return Pair(true, errorCode)
                }
            }
            // 微信、扫码
            10009, 10022 -> {
                val wechatMode = LQKConfiguration.getInstance().wechatMode
                // wechatMode is compared as a string, so only exactly "8" or "5" passes; codes
                // 10009 and 10022 share this check.
                if (RootApplication.getIxsaliaPreferenceManager().isPayTypeOpen(2, 0) && (wechatMode == "8" || wechatMode == "5")) {
                    return Pair(true, errorCode)
                }
            }
            // 数字人民币
            10031 -> {
                if (RootApplication.getIxsaliaPreferenceManager().isPayTypeOpen(4, 0)) {
                    return Pair(true, errorCode)
                }
            }
            // 云闪付
            10023 -> if (RootApplication.getIxsaliaPreferenceManager().isPayTypeOpen(3, 0)) {
                return Pair(true, errorCode)
            }
        }
        return Pair(false, errorCode)
    }

    /**
     * Passes no quick-pay category, so channel 9 maps to 2 here.
     */
    fun toPayCategory(payChannel: Int): Int = getPayCategory(payChannel, 0)

    /**
     * Groups channel numbers in pairs onto categories 1 to 4, and unknown channels default to 2.
     * Example: channel 9 with quickPayCategory 3 returns 3, and with 0 it returns 2.
     */
    fun getPayCategory(payChannel: Int, quickPayCategory: Int): Int =
            when (payChannel) {
                1, 0 -> 1
                5, 8 -> 2
                // 指定渠道时返回传入的分类，未指定时按 2 处理
                9 -> if (quickPayCategory != 0) quickPayCategory else 2
                11, 10 -> 3
                19, 18 -> 4
                else -> 2
            }

    fun buildOrderParams(orderNo: String, totalAmount: String, quickPayChannel: Int, payType: Int, isAdd: Boolean, isAgency: Boolean): HashMap<String, String> = buildOrderParams(orderNo, totalAmount, quickPayChannel, payType, "", isAdd, isAgency)

    fun buildBasicOrderParams(orderNo: String, totalAmount: String, quickPayChannel: Int, payType: Int): HashMap<String, String> = buildOrderParams(orderNo, totalAmount, quickPayChannel, payType, false, false)

    /**
     * 根据付款码前两位与长度判断付款码类型，无法识别时返回 -1
     */
    fun getAuthCodeType(authCode: String): Int =
            if (authCode.length < 16) -1
            else {
                // The length check above ensures at least two characters here. Example: an
                // 18-character code starting with 28 gives type 1, and one starting with 13 gives
                // type 2.
                val checkCode = StringUtils.parseInt(authCode.substring(0, 2))
                when {
                    checkCode in 25..30 && authCode.length in 16..24 -> 1
                    checkCode in 10..15 && authCode.length == 18 -> 2
                    // A code with prefix 62 and length 19 is type 3 only while the narrow phone
                    // debit card setting is on; otherwise the result is -1.
                    checkCode == 62 && authCode.length == 19 && RootApplication.getIxsaliaPreferenceManager().isEnableNarrowPhoneDebitCardPayment() -> 3
                    else -> -1
                }
            }

    /**
     * 请求单号 组成：门店号_用户号_时间戳
     */
    val requestId: String
        get() = (RootApplication.getIxsaliaPreferenceManager().shopId.toString() + "_"
                + RootApplication.getIxsaliaPreferenceManager().userId + "_"
                + System.currentTimeMillis())

    /**
     * 交易订单商品名称 取门店名称
     */
    val subject: String
        get() {
            // The model is opened only to read shopInfo and is closed before the name is used, so
            // each read of subject queries the shop table again.
            val shopModel = ShopModel(RootApplication.getApplication())
            val shopInfo = shopModel.shopInfo
            shopModel.close()

            var subject: String? = if (!TextUtils.isEmpty(shopInfo.shopName)) shopInfo.shopName else ""
            /*门店名称为空时使用默认标题*/if (subject == null || "" == subject) {
                // An empty or missing shop name falls back to the nus_noti_title string resource.
                subject = RootApplication.getAppResources().getString(R.string.nus_noti_title)
            }
            return subject!!
        }

    /**
     * @param orderNo     交易订单号
     * @param totalAmount 单位元
     * @param quickPayChannel   支付通道
     * @param payType     支付类型
     * @param sAuthCode   付款码
     * @param isAdd       是否附带商品名称
     * @param isAgency    是否附带请求号 request_id
     */
    fun buildOrderParams(orderNo: String, totalAmount: String, quickPayChannel: Int, payType: Int, sAuthCode: String, isAdd: Boolean, isAgency: Boolean): HashMap<String, String> {
        // out_trade_no, total_amount, pay_info and shop_id are always set; subject, auth_code and
        // request_id depend on the flags and the code.
        val map = HashMap<String, String>()
        //订单号
        map["out_trade_no"] = orderNo

        //商品名称
        if (isAdd)
            map["subject"] = subject

        //支付码
        if (!StringUtils.isNull(sAuthCode))
            map["auth_code"] = sAuthCode
        //交易金额
        map["total_amount"] = totalAmount
        //幂等
        if (isAgency)
            // Each read of requestId builds a new value with the current timestamp.
            map["request_id"] = requestId
        //指定渠道
        if (quickPayChannel == 1) {
            // With quickPayChannel 1 the stored payMode is passed; any other channel passes 0.
            map["pay_info"] = RootApplication.getIxsaliaPreferenceManager().getPayInfo(payType, RootApplication.getIxsaliaPreferenceManager().payMode.toLong())
        } else {
            map["pay_info"] = RootApplication.getIxsaliaPreferenceManager().getPayInfo(payType, 0)
        }
        //门店号
        map["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        return map
    }

    /**
     * Uses the same error codes as checkChannelEnabled; an unknown code gives an empty string.
     */
    fun getPayErrorMessage(errorCode: Int): String =
            when (errorCode) {
                10007 -> "支付宝支付异常，请使用其它在线支付方式"
                10009 -> "微信支付异常，请使用其它在线支付方式"
                10031 -> "数字人民币支付异常，请使用其它在线支付方式"
                10022 -> "扫码支付异常，请使用其它在线支付方式"
                10023 -> "云闪付支付异常，请使用其它在线支付方式"
                else -> ""
            }


}
