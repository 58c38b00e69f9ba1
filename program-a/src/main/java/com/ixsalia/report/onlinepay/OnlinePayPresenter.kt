/*
 * Declares the presenter contract for the online payment screen. It accepts a charge callback,
 * starts manual generation of recharge and settlement records, and checks whether recharge,
 * settlement or order uploads succeeded.
 */
package com.ixsalia.report.onlinepay

import android.content.Context

interface OnlinePayPresenter {
    /**
     * 设置[OnlineChargeCallback]
     *
     * @param callback 需要启用的[OnlineChargeCallback]
     */
    fun setChargeCallback(callback: OnlineChargeCallback)

    /**
     * 生成 【商家手动生成充值记录】【商家手动生成结算记录】
     *
     * @param context 上下文
     * @param orderNo 订单号
     * @param shopId  门店id
     */
    fun generateRechargeRecord(context: Context, orderNo: String, shopId: Long)

    /**
     * 检查充值/会员卡充值是否上传成功
     */
    fun checkRechargeState(context: Context, orderNo: String, accountId: Long, shopId: Long)

    /**
     * This is the settlement counterpart of generateRechargeRecord, taking the same order number
     * and shop id.
     */
    fun generateSettlementRecord(context: Context, orderNo: String, shopId: Long)

    fun checkSettlementState(context: Context, orderNo: String, shopId: Long, orderSourceJson: String)

    fun checkOrderState(context: Context, orderNo: String, shopId: Long, orderSourceJson: String)

}
