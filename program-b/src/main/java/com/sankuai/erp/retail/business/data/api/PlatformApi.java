/*
 * Declares one call that posts a string-to-string map for a poiId and keeps the reply untyped as
 * Object.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.HashMap;

import rx.Observable;

public interface PlatformApi {

    @POST("/api/v2/multibrand/merchant/sn")
    Observable<Object> uploadBrand(@Query("poiId") String poiId, @Body HashMap<String, String> body);
}
