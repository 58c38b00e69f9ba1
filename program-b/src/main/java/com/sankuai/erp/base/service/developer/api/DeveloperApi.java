/*
 * Retrofit-style GET endpoint that fetches the swim lane list for a platform as an RxJava
 * Observable of SwimLaneItem entries.
 */
package com.sankuai.erp.base.service.developer.api;

import com.sankuai.erp.base.service.developer.bean.SwimLaneItem;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface DeveloperApi {

    @GET("get_domain")
    Observable<List<SwimLaneItem>> getSwimLaneData(@Query("platform") String platform);
}
