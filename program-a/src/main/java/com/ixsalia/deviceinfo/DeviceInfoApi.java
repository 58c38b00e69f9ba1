/*
 * Retrofit interface with one POST whose target URL is supplied per call, so one instance reaches
 * several endpoints.
 */
package com.ixsalia.deviceinfo;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface DeviceInfoApi {
    @POST
    retrofit2.Call<ResponseBody> postDeviceInfo(@Url String url, @Body() DeviceInfo deviceInfo);
}
