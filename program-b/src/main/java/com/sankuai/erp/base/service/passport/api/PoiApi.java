/*
 * Declares one GET call that returns the current staff info as an RxJava Observable, built through
 * Retrofit.
 */
package com.sankuai.erp.base.service.passport.api;

import com.sankuai.erp.base.service.passport.bean.StaffResult;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface PoiApi {
    @GET("api/v1/staffs/info")
    Observable<StaffResult.Staff> getStaffInfo();
}
