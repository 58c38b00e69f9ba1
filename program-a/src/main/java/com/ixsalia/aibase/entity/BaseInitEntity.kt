package com.ixsalia.aibase.entity

import androidx.annotation.Keep

/**
 * 初始化AI参数
 */
@Keep
data class BaseInitEntity(
    //AI引擎版本
    val aiArrVersion: String = "",
    /**
     * 门店编号
     */
    val shopId: String = "0",
    /**
     * 是否使用自动化测试模式
     */
    val isUseAiScaleTest: Boolean = false,
    /**
     * AI 类型
     */
    val aiType: Int = 1,
    /**
     * 设备序列号
     */
    val deviceSerial: String = "",
    /**
     * 设备IP地址
     */
    val ip: String = "",
    /**
     * 设备唯一标识
     */
    val deviceID: String = "",
    /**
     * 校准信息
     */
    var calibInfo: String = "",
    /**
     * 算力模式类型
     */
    var computationalPowerModeType: String = "",
    /**创智联SN码*/
    var chuangZhiLianSnCode: String = "",
    /**云芒租户*/
    var yuanMangTenant: String = "",
    /**云芒SN码*/
    var yuanMangSnCode: String = "",
    /**CJ - App key*/
    var cjAppKey: String = "",
    /**CJ - App Secret*/
    var cjAppSecret: String = "",
    /**CJ - 服务商密钥*/
    var cjServiceKey: String = "",
    /**CJ - 公司ID*/
    var cjCompanyId: String = "",
)
