package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.entity.VipTempEntity

/**
 * The consumers in this package call showLoading(false) when each check or submission ends,
 * including on errors.
 */
interface  OnlinePayView {
    /**
     * 设置[OnlinePayPresenter]
     */
    fun setPresenter(presenter: OnlinePayPresenter)

    /**
     * 显示忙layer的忙动画
     *
     * @param bool true: 显示layer, false，隐藏layer
     */
    fun showLoading(bool: Boolean)

    /**
     * 显示消息
     *
     * @param message 消息
     */
    fun showMessage(message: String)

    /**
     * 重新加载操作日志
     *
     * @param orderNo 订单号
     * @param shopId  门店id
     */
    fun reloadOperationLog(orderNo: String, shopId: Long)

    /**
     * 显示 【是否手动生成充值记录】界面
     *
     * @param entity  充值信息
     * @param orderNo 充值订单号
     * @param shopId  门店id
     */
    fun showGenerateThisRechargeRecordView(entity: VipTempEntity, orderNo: String, shopId: Long)

    /**
     * Settlement counterpart of the recharge prompt; it receives the order-source JSON instead of
     * a VipTempEntity.
     */
    fun showGenerateThisSettlementRecordView(orderSourceJson: String, orderNo: String, shopId: Long)
    /**
     * 显示请求结果
     *
     * @param context       上下文
     * @param orderNo       充值订单号
     * @param accountId     accountId
     * @param shopId        门店id
     */
    fun showState(context: Context, orderNo: String, accountId: Long, shopId: Long, isShowImmediately: Boolean)
    /**
     * 显示请求结果
     *
     * @param context       上下文
     * @param orderNo       充值订单号
     * @param accountId     accountId
     * @param shopId        门店id
     * @param isFailed 是否结算上传失败
     */
    fun showSettlementOrderState(context: Context, orderNo: String, accountId: Long, shopId: Long, isShowImmediately: Boolean, isFailed:Boolean)
}
