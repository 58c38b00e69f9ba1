package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 广告设备信息
 * @clientUniqueNumber 客户唯一标识
 * @longitude 经度
 * @latitude 纬度
 * @appVersion 应用版本号
 * @industryVersion 应用行业版本
 * @clientType 客户端型号
 * @systemType 操作系统类型
 * @systemVersion 系统版本号
 * @resolvingPower 屏幕分辨率
 * @adResolvingPower 广告物料分辨率
 * @horizontalVertical 主副显方向
 * @interactiveType 交互形式
 * @playStartType 播放状态
 * @macAddress MAC 地址
 * @baiduPoi 百度定位返回 poi
 * @id_shopId 门店号
 * @shopName 门店名称
 * @shopIndustrys 门店行业
 * @shopType 门店类型
 * @province 省
 * @city 市
 * @district 区
 * @shopAddress 具体地址信息
 * @baiduLocation 百度定位信息
 */
@JsonClass(generateAdapter = true)
data class AdvertDeviceEntity(
    val clientUniqueNumber: String,

    val longitude: String,

    val latitude: String,

    val appVersion: String,

    val industryVersion: String,

    val clientType: String,

    val systemType: Int,

    val systemVersion: String,

    val resolvingPower: String,

    val adResolvingPower: String,

    val horizontalVertical: Int,

    val interactiveType: Int,

    val playStartType: Int,

    val macAddress: String,

    val baiduPoi: String,

    val id_shopId: Long,

    val shopName: String,

    val shopIndustrys: String,

    val shopType: Int,

    val province: String,

    val city: String,

    val district: String,

    val shopAddress: String,

    val baiduLocation: BaiDuLocationEntity

) : Serializable
