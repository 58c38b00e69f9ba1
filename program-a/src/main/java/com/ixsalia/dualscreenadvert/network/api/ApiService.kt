/*
 * Declares the HTTP endpoints that Retrofit turns into working methods through
 * RetrofitProvider.createService. Advert-server calls use fixed paths and return either an RxJava
 * Observable, meant for a ResponseObserver, or a Call that the caller executes or enqueues itself.
 * Bodies and responses go through the Moshi converter set up in AdvertNetwork. Methods with a @Url
 * parameter take a full address at call time, so they can reach other ad servers. They still pass
 * through the same OkHttp client, headers, cache and logging.
 */
package com.ixsalia.dualscreenadvert.network.api

import com.ixsalia.dualscreenadvert.advert.jdmoemdia.JdMomediaAdResponse
import com.ixsalia.dualscreenadvert.advert.jdmoemdia.JdMomediaResultData
import com.ixsalia.dualscreenadvert.advert.lejuliang.LeJuLiangResponse
import com.ixsalia.dualscreenadvert.advert.pxb.PingXiaoBaoAdResponse
import com.ixsalia.dualscreenadvert.advert.ruiqi.RuiQiAdResponse
import com.ixsalia.dualscreenadvert.advert.ruiqi.RuiQiRequest
import com.ixsalia.dualscreenadvert.advert.simulation.Simulation
import com.ixsalia.dualscreenadvert.advert.request.ZmtAPIV3
import com.ixsalia.dualscreenadvert.entity.AdvertDefaultImage
import com.ixsalia.dualscreenadvert.entity.AdvertDeviceEntity
import com.ixsalia.dualscreenadvert.entity.AdvertStrategy
import com.ixsalia.dualscreenadvert.entity.CheckShowTakePhoto
import com.ixsalia.dualscreenadvert.entity.RegisterPageData
import com.ixsalia.dualscreenadvert.entity.RegisterPageData2
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkNoDataResponse
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.network.annotation.EncryptDecrypt
import com.ixsalia.dualscreenadvert.network.request.CheckShowTakePhotoRequest
import com.ixsalia.dualscreenadvert.network.request.ClientOnlineRequest
import com.ixsalia.dualscreenadvert.network.request.CommonParametersEntity
import com.ixsalia.dualscreenadvert.network.request.JdHeartRequest
import com.ixsalia.dualscreenadvert.network.request.JdmomediaRequest
import com.ixsalia.dualscreenadvert.network.request.PlayExpRequest
import com.ixsalia.dualscreenadvert.network.request.ReportPlayerLogRequest
import com.ixsalia.dualscreenadvert.network.request.SubmitUserInfoRequest
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * 获取注册页所需数据
     */
    @POST("/api/user-info/register-info")
    fun fetchRegisterInfo(): Observable<LqkAdvertNetWorkResponse<RegisterPageData>>

    /**
     * 获取客户端注册页所需数据
     */
    @POST("/api/client/register-info")
    fun fetchClientRegisterInfo(): Observable<LqkAdvertNetWorkResponse<RegisterPageData2>>

    /**
     * 获取广告策略
     */
    @POST("/api/client/get-strategy")
    fun fetchAdvertStrategy(): Observable<LqkAdvertNetWorkResponse<AdvertStrategy>>

    /**
     * 注册设备
     *
     * @param deviceEntity 设备信息
     * @return 注册结果
     */
    @POST("/api/client/register")
    fun registerClient(@Body deviceEntity: AdvertDeviceEntity): Observable<LqkAdvertNetWorkResponse<Any>>

    /**
     * 客户端上下线
     *
     * @param request 请求参数
     * @return 上/下线结果
     */
    @POST("/api/client/online")
    fun goOnline(@Body request: ClientOnlineRequest): Observable<LqkAdvertNetWorkResponse<Any>>

    /**
     * 心跳接口
     *
     * @param parameters 公共参数
     */
    @POST("/api/client/heart-beat")
    fun sendHeartBeat(@Body parameters: CommonParametersEntity): Observable<LqkAdvertNetWorkNoDataResponse>

    /**
     * 客户端播放开关上报接口
     *
     * @param request 请求参数
     */
    @POST("/api/client/play-switch")
    fun reportPlaySwitch(@Body request: ClientOnlineRequest): Observable<LqkAdvertNetWorkResponse<Any>>

    /**
     * 提交用户账户信息，注册用
     *
     * @param request 账户信息
     * @return 注册结果
     */
    @POST("/api/user-info/register")
    fun registerUserInfo(@Body request: SubmitUserInfoRequest): Observable<LqkAdvertNetWorkResponse<Any>>

    /**
     * 检查远程抓拍是否开启
     */
    @POST("/api/image-monitor/is-monitor")
    fun checkShowTakePhoto(@Body request: CheckShowTakePhotoRequest): Call<LqkAdvertNetWorkResponse<CheckShowTakePhoto>>

    /**
     * 上报播放exp相关的信息
     *
     */
    @POST("/api/exp/play-exp")
    fun reportPlayExp(@Body request: PlayExpRequest): Call<LqkAdvertNetWorkResponse<Any>>

    /**
     * 上传广告播放日志
     *
     */
    @POST("/api/ad-play-log/report")
    fun reportPlayerLog(@Body request: ReportPlayerLogRequest): Call<LqkAdvertNetWorkResponse<Any>>

    /**
     * 使用Url直接获取信息
     *
     * @param url 请求Url
     * @return 响应内容
     */
    @GET
    fun getUrl(@Url url: String): Call<ResponseBody>

    /**
     * 获取默认图片
     */
    @POST("/api/client/get-default-image")
    fun fetchDefaultImage(): Observable<LqkAdvertNetWorkResponse<AdvertDefaultImage>>

    /**
     * 客户端Http心跳
     *
     * @param requestUrl 请求地址
     * @param heartRequest 请求参数
     * @return 请求结果
     */
    @POST
    @EncryptDecrypt(encryptDecrypt = false)
    fun requestJdHeartbeat(@Url requestUrl: String, @Body heartRequest: JdHeartRequest): Call<JdMomediaAdResponse<Any>>

    /**
     * 获取JdMomedia广告
     */
    @POST
    @EncryptDecrypt(encryptDecrypt = false)
    fun requestJdMomediaAd(@Url requestUrl: String, @Body request: JdmomediaRequest): Call<JdMomediaAdResponse<JdMomediaResultData>>

    /**
     * 获取LeJuLiang广告
     */
    @GET
    @EncryptDecrypt(encryptDecrypt = false)
    fun fetchLeJuLiangAd(@Url requestUrl: String): Call<LeJuLiangResponse>

    /**
     * 获取RuiQi广告
     */
    @POST
    @EncryptDecrypt(encryptDecrypt = false)
    fun requestRuiQiAd(@Url requestUrl: String, @Body request: RuiQiRequest): Call<RuiQiAdResponse>

    /**
     * 执行Form请求，不进行加密解密
     */
    @POST
    @FormUrlEncoded
    @EncryptDecrypt(encryptDecrypt = false)
    fun postPayloadForm(@Url url: String, @Field(value = "payload", encoded = false) payload: String): Call<ResponseBody>


    /**
     * 获取Zm广告
     */
    @POST
    fun requestZmAd(@Url requestUrl: String, @Body request: ZmtAPIV3.ZmAdRequest): Call<ZmtAPIV3.ZmAdResponse>

    /**
     * 获取PingXiaoBao广告
     */
    @POST
    @FormUrlEncoded
    @EncryptDecrypt(encryptDecrypt = false)
    fun postPingXiaoBaoForm(@Url url: String, @Field(value = "payload", encoded = false) payload: String): Call<PingXiaoBaoAdResponse>

    /**
     * 获取模拟数据
     */
    @GET("/wapi/simulate/get-result")
    fun getSimulationResult(@Query("request_id") requestId: String, @Query("channelId") channelId: String): Call<Simulation>
}
