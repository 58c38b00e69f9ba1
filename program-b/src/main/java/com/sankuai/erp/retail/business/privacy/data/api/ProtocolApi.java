/*
 * Declares the protocol endpoints as Retrofit calls that return RxJava Observables. They fetch the
 * latest protocol for an int type, post a signing body, and ask whether a type already exists for
 * the current account. ProtocolApiHolder supplies the host.
 */
package com.sankuai.erp.retail.business.privacy.data.api;

import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;
import com.sankuai.erp.retail.business.privacy.data.bean.ProtocolExistVO;
import com.sankuai.erp.retail.business.privacy.data.bean.ProtocolSignBean;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ProtocolApi {


    /**
     * 获取最新的协议
     */
    @GET("api/v1/protocols/latest")
    Observable<RetailProtocol> getLatestProtocol(@Query("type") int type);

    /**
     * 签署协议
     */
    @POST("api/v1/protocols")
    Observable<Boolean> signProtocol(@Body ProtocolSignBean bean);

    /**
     * 协议是否签过了
     */
    @GET("api/v1/protocols/exist")
    Observable<ProtocolExistVO> protocolExist(@Query("type") int type);

}
