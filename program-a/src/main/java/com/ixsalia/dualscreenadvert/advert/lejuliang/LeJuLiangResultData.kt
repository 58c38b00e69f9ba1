package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *    ads    广告信息数组
 *
 *      ad_plan_id    String    广告策略编码
 *      ad_creative_id    Integer    广告id
 *      creative_img    天空议台广告创意图片信息
 *      click_url    Array(String)    点击上报地址
 *      impression_url    Array(String)    展示上报地址
 *      landing_page    String    着陆页面地址
 *      click_id    String    点击id
 */
@JsonClass(generateAdapter = true)
data class LeJuLiangResultData(
        @Json(name="ad_creative_id")
        val adCreativeId:Int,
        @Json(name="ad_creative_type")
        var adCreativeType:Int,
        @Json(name="ad_plan_id")
        val adPlanId: String,
        @Json(name="click_id")
        val clickId: String,
        // 点击上报地址
        @Json(name="click_url")
        val clickUrl: java.util.ArrayList<String>,
        // 天空议台广告创意图片信息
        @Json(name="creative_img")
        val creativeImg: CreativeImg,
        // 展示上报地址
        @Json(name="impression_url")
        val impressionUrl: java.util.ArrayList<String>,
        @Json(name="landing_page")
        val landingPage: String
) {
}
