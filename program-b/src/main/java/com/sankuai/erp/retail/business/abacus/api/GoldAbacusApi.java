package com.sankuai.erp.retail.business.abacus.api;

import com.sankuai.erp.retail.business.abacus.bean.GoldAbacusWxData;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Description: 金算盘Api
 */
public interface GoldAbacusApi {

    /**
     * 按门店查询公众号列表
     */
    @POST("api/query_by_poi")
    Observable<List<GoldAbacusWxData>> queryWXList(@Query("poiId") int poiId);

    /**
     * 获取二维码
     */
    @POST("api/qrcode")
    Observable<String> queryQRCode(@Body Map<String, Integer> param);

    /**
     * 解绑公众号
     */
    @POST("api/unbind")
    Observable<Boolean> unbind(@Body GoldAbacusWxData data);
}
