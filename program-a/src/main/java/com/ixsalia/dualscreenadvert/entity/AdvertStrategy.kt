package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * @Desc 广告投放策略对象
 */
@JsonClass(generateAdapter = true)
data class AdvertStrategy(

    /**
     * 广告位置id
     */
    val ad_position_id: Int,

    /**
     * 是否注册   true-已注册  false-未注册
     */
    val is_register:Boolean,

    /**
     * 广告投放开关    true-开   false-关
     */
    val ad_switch:Boolean,

    /**
     * 所投放广告每天最大播放次数
     */
    val play_logs_number:Int,

    /**
     * 广告投放策略
     */
    val play_strategy:List<AdvertiserInfo>,

    /**
     * 策略生效时间
     */
    val time:String,

    /**
     * 模拟广告配置
     */
    val config:Config?,

    /**
     * 模拟广告信息
     */
    val simulate:SimulateAdvert
): Serializable
