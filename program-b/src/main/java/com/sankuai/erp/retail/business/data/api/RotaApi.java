/*
 * Declares one call that uploads rotas in a batch: the body maps each key to a list of RealRota,
 * and the reply is a RotaUploadRes.
 */
package com.sankuai.erp.retail.business.data.api;

import com.sankuai.erp.retail.business.data.bean.rota.RealRota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaUploadRes;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface RotaApi {

    @POST("/api/v1/rota/upload")
    Observable<RotaUploadRes> uploadRotas(@Body Map<String, List<RealRota>> body);
}
