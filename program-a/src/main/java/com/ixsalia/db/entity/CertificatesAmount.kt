package com.ixsalia.db.entity

import java.io.Serializable

/**
 * CertificatesAmount 实体类：券的金额（单位：分）
 *
 * @param coupon_pay_amount 用户实付金额
 * @param list_market_amount 券的市场价
 */
data class CertificatesAmount (
    val coupon_pay_amount: Int,
    val list_market_amount: Int
) : Serializable
