package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 *        {
 *          "return_code":0,
 *          "message": "message",
 *          "ads": [{
 *              "ad_plan_id": "flow_id",  // 广告算法策略编码
 *              "ad_creative_id":2985342, // 广告id
 *              "ad_creative_type" :3, // 广告类型
 *
 *               "landing_page"   "xxxx.jpg",   //着陆页面地址
 *               "click_id": click_id,         //点击id
 *
 *                "creative_img": {             //广告创意图片信息
 *                       "creative_url": "xxx.jpg", //广告图片URL资源地址
 *                       "height": "1600",     //广告图片的高
 *                       "width": "900"        //广告图片的宽
 *                    },
 *
 *                "click_url": [                 //点击监控地址
 *                       "xx.xx.example/xx1",        //跟踪下载地址1
 *                       "xx.xx.example/xx2",        //跟踪下载地址2
 *                       ...
 *                    ],
 *
 *                 "impression_url": [             // 展示监控地址
 *                       "xx.xx.example/xx1",
 *                       "xx.xx.example/xx2",
 *                    ]
 *            }]
 *        }
 */
@JsonClass(generateAdapter = true)
data class LeJuLiangResponse(
        val adnum: Int,
        val return_code:Int,// 返回代码
        val adtype: Int,
        val message:String,
        val ads:List<LeJuLiangResultData>?
) : Serializable {

}
