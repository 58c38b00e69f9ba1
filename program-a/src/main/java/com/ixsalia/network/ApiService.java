/*
 * Retrofit endpoints whose URLs are given per call: both POSTs send an ApiRequest body with id,
 * time and sb-encrypt headers, and the GET returns the raw body.
 */
package com.ixsalia.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Call<ApiResponse> postData(@Url String url,
                                       @Body ApiRequest content,
                                       @Header("id") String id,
                                       @Header("time") String time,
                                       @Header("sb-encrypt") String sbEncrypt);

    /**
     * Differs from postData only by an explicit Host header, which OkHttp keeps instead of
     * deriving one from the URL.
     */
    @POST
    Call<ApiResponse> postDataWithHost(@Url String url,
                                @Body ApiRequest content,
                                @Header("Host") String host,
                                @Header("id") String id,
                                @Header("time") String time,
                                          @Header("sb-encrypt") String sbEncrypt);

    /**
     * Returns the raw body; the payload goes in the ixsalia_encrypt query parameter.
     */
    @GET
    Call<ResponseBody> get(@Url String url, @Query("ixsalia_encrypt") String encrypt);

}
