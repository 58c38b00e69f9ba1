/*
 * A serializable record of one cloud service check: the account and phone, a status code, and the
 * check, current and expiry timestamps.
 */
package com.ixsalia.cloudservicefee.entity

import java.io.Serializable

data class CloudServiceCheck (

    // 使用云服务的账号
    val account: String? = null,

    // 注册云服务的手机号
    val phone: String? = null,

    // 云服务状态
    val status: Int = 0,

    // 检测时间戳
    val checkTime: Long,

    // 当前时间戳
    val currentTime: Long,

    // 到期时间戳
    val expireTime: Long,

): Serializable
