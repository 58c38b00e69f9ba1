/*
 * Declares two form-encoded POST calls that bind or unbind a tunnel token with the push platform,
 * each giving a Boolean through an RxJava Observable.
 */
package com.sankuai.erp.xpush.token;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * 推送通道token与推送平台的绑定、解绑
 */
public interface TokenApi {

    /**
     * Wire names differ from parameter names: appKey is sent as tunnelAppKey, appId as tunnelAppId
     * and xpushAppKey as appKey.
     */
    @FormUrlEncoded
    @POST("/api/v3/pushes/tokens/bind")
    Observable<Boolean> bindToken(@Field("token") String token, @Field("tunnelAppKey") String appKey,
                                  @Field("tunnelAppId") int appId, @Field("cloudType") int cloudType,
                                  @Field("appSecret") String appSecret, @Field("appKey") String xpushAppKey,
                                  @Field("channel") String channel);

    /**
     * Sends the same seven fields as bindToken, only to the unbind path.
     */
    @FormUrlEncoded
    @POST("/api/v3/pushes/tokens/unbind")
    Observable<Boolean> unbindToken(@Field("token") String token, @Field("tunnelAppKey") String appKey,
                                    @Field("tunnelAppId") int appId, @Field("cloudType") int cloudType,
                                    @Field("appSecret") String appSecret, @Field("appKey") String xpushAppKey,
                                    @Field("channel") String channel);
}
