package com.ixsalia.report.order

import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.main.PosActivitySettementEntity

/**
 * 支付类型汇总
 *
 *  @param aliList  支付宝
 *  @param wechatList  微信
 *  @param unionList  银联
 *  @param ecnyList  数字人民币
 *  @param wanYueList  万悦
 */
data class SearchOrderPayEntity(val aliList: ArrayList<PaymentRecord<PosActivitySettementEntity>>, val wechatList: ArrayList<PaymentRecord<PosActivitySettementEntity>>, val unionList: ArrayList<PaymentRecord<PosActivitySettementEntity>>, val ecnyList: ArrayList<PaymentRecord<PosActivitySettementEntity>>, val wanYueList: ArrayList<PaymentRecord<PosActivitySettementEntity>>) {

}
