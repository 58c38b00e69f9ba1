/*
 * Declares the single Retrofit endpoint that fetches the activity list for a client type.
 */
package com.sankuai.erp.retail.business.cps.bean;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface CPSApi {

    @GET("api/v1/activities")
    Observable<CPSData> getCPS(@Query("clientType") String type);

}
