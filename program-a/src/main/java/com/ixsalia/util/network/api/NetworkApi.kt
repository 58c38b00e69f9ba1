/*
 * Declares the Retrofit endpoints, and every method takes its full URL through @Url. Methods
 * returning Observable<String> go through the RxJava2 adapter and the converter installed by
 * NetworkManager. Methods returning Call<ResponseBody> hand back the raw body, to be run with
 * execute or enqueue. @EncryptDecrypt marks encryptType 0 or 1 with encryptDecrypt true, or -1
 * with it false. Unannotated methods carry no such marker.
 */
package com.ixsalia.util.network.api

import com.ixsalia.util.network.annotation.EncryptDecrypt

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkApi {

    /**
     * This is the type-0 pair: this GET and the POST below both use encryptType 0. They differ
     * from the type-1 pair only in that value.
     */
    @EncryptDecrypt(
        encryptType = 0,
        encryptDecrypt = true
    )
    @GET
    fun getAsyncEncryptType0(@Url url: String): Observable<String>

    @EncryptDecrypt(
        encryptType = 0,
        encryptDecrypt = true
    )
    /**
     * The payload is sent as the single form field ixsalia_encrypt.
     */
    @FormUrlEncoded
    @POST
    fun postContentAsyncEncryptType0(
        @Url url: String,
        @Field("ixsalia_encrypt") content: String
    ): Observable<String>

    /**
     * Type-1 counterparts of the two methods above, with the same URL and form-field shapes.
     */
    @EncryptDecrypt(
        encryptType = 1,
        encryptDecrypt = true
    )
    @GET
    fun getAsyncEncryptType1(@Url url: String): Observable<String>

    @EncryptDecrypt(
        encryptType = 1,
        encryptDecrypt = true
    )
    @FormUrlEncoded
    @POST
    fun postContentAsyncEncryptType1(
        @Url url: String,
        @Field("ixsalia_encrypt") content: String
    ): Observable<String>

    @GET
    fun getBody(@Url url: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postFormAsync(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Observable<String>

    /**
     * Takes the same form as postFormAsync, but returns a Call for blocking execute() or enqueue()
     * instead of an Observable.
     */
    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Call<ResponseBody>

    /**
     * encryptDecrypt false with encryptType -1. The field is still named ixsalia_encrypt below.
     */
    @EncryptDecrypt(
        encryptDecrypt = false,
        encryptType = -1
    )
    @GET
    fun getAsync(@Url url: String): Observable<String>

    /**
     * The POST counterpart of getAsync, with the same flag pair and the same single form field as
     * the encrypted POSTs.
     */
    @EncryptDecrypt(
        encryptDecrypt = false,
        encryptType = -1
    )
    @FormUrlEncoded
    @POST
    fun postContentAsync(
        @Url url: String,
        @Field("ixsalia_encrypt") content: String
    ): Observable<String>

    /**
     * 带超时请求头 [X-Timeout-Seconds]，值单位为秒。
     */
    @FormUrlEncoded
    @Headers("X-Timeout-Seconds: 5")
    @POST
    fun postSync(
        @Url url: String,
        @FieldMap params: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Sends the same single field as postContentSync, but without the X-Timeout-Seconds header.
     */
    @FormUrlEncoded
    @POST
    fun postContent(@Url url: String, @Field("ixsalia_encrypt") content: String): Call<ResponseBody>

    /**
     * 带超时请求头 [X-Timeout-Seconds]，用于 raw 接口；单位为秒。
     */
    @FormUrlEncoded
    @Headers("X-Timeout-Seconds: 5")
    @POST
    fun postContentSync(@Url url: String, @Field("ixsalia_encrypt") content: String): Call<ResponseBody>

}
