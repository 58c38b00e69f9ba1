package com.ixsalia.report.refund

/**
 * 支付退款所需的数据
 * @param orderNo  订单号
 * @param refundOrderNo  退款订单号
 * @param amount  退款金额
 * @param payTypeID  支付方式/枚举型
 * @param orderSource  订单来源
 * @param useType  使用类型
 */
data class PayRefundEntity(val orderNo: String, val refundOrderNo: String, val amount: Double, val payTypeID: Int, val orderSource: Int, val useType: Int) {

}
