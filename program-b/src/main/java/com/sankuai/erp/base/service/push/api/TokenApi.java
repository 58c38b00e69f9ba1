/*
 * Retrofit-style endpoints that bind or unbind a push token by POSTing a TokenBindBody. Bind emits
 * a TokenBindResult; the unbind response stays untyped.
 */
package com.sankuai.erp.base.service.push.api;

import com.sankuai.erp.base.service.push.bean.TokenBindBody;
import com.sankuai.erp.base.service.push.bean.TokenBindResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface TokenApi {
    @POST("api/v1/msgs/bind")
    Observable<TokenBindResult> bind(@Body TokenBindBody tokenBindBody);

    @POST("api/v1/msgs/unbind")
    Observable<Object> unbind(@Body TokenBindBody tokenBindBody);

}
