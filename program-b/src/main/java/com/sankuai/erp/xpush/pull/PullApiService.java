/*
 * Declares the two HTTP calls used for instruction polling: a Call that fetches instructions after
 * a lastTime value, and an Rx Observable that sends a DELETE whose body lists the unique ids to
 * acknowledge.
 */
package com.sankuai.erp.xpush.pull;

import com.sankuai.erp.xpush.pull.bean.PollingResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HTTP;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

/**
 * <p>
 * 轮询指令的服务接口
 *
 */

public interface PullApiService {

    @GET("/api/v3/pushes/instructions")
    Call<PollingResult> getPushesMessages(@Query("lastTime") long lastTime);

    @HTTP(method = "DELETE", path = "/api/v3/pushes/instructions",hasBody = true)
    Observable<Boolean> ackMessages(@Body List<String> uniqueIds);

}
