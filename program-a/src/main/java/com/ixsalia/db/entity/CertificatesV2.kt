package com.ixsalia.db.entity

import java.io.Serializable

/**
 * CertificatesV2 实体类
 *
 * @param amount 核销的金额信息
 * @param certificate_id　　证券 ID
 * @param encrypted_code 验券密码
 * @param expire_time 过期时间
 * @param sku 团购 sku 详情
 * @param start_time 开始时间
 */
data class CertificatesV2 (

    val amount: CertificatesAmount,

    val certificate_id : String,

    val encrypted_code : String,

    val expire_time : Long,

    val sku: CertificatesSku,

    val start_time : Long,

    val orderNo: String? = null

) : Serializable
