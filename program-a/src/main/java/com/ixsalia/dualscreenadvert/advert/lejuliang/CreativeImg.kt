package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *    creative_img    广告创意图片信息
 *
 *    creative_url    String    广告图片URL资源地址
 *    height    Interger    广告图片的高
 *    width    Interger    广告图片的宽
 */
@JsonClass(generateAdapter = true)
data class CreativeImg(
        @Json(name = "creative_url")
        val creativeUrl:String,
        val height:Int,
        val width:Int
)
