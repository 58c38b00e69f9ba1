/*
 * Declares, as abstract members, what the database and sync layers need from the host application:
 * login and store details, brand and edition, sync requests and parsing, and uploading or
 * downloading files to a bucket. It also holds one shared OkHttpClient, which setHttpClient must
 * store before getClientWithReadTimeout is used. It records itself in a static field during
 * onCreate, so getInstance and getApplication can reach it from anywhere. Calls made before
 * onCreate get null from getInstance, and getApplication throws NullPointerException.
 */
package com.ixsalia.db

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.ixsalia.db.sync.OnlineSyncRequest
import com.ixsalia.db.sync.OnlineSyncRespond
import com.ixsalia.util.UtilApplication
import com.ixsalia.util.network.entity.LqkResponse
import okhttp3.OkHttpClient
import org.json.JSONArray
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

abstract class DbApplication : UtilApplication() {
    /**
     * 获取版本号
     *
     */
    abstract fun getVersionCode(): Int

    abstract fun getAppVersion(): String

    abstract fun isOnlineMode(): Boolean

    abstract fun isDebugMode(): Boolean

    abstract fun isSupportedBrand(brandName:String): Boolean

    abstract fun getLocalizedName(path: String): String

    /**
     * 是否已登录
     *
     */
    abstract fun isLoggedIn(): Boolean

    /**
     * 获取用户名
     *
     */
    abstract fun getUserName(): String

    /**
     * 获取商户ID
     *
     */
    abstract fun getStoreId(): String

    /**
     * 获取商户名称
     *
     */
    abstract fun getShopName(): String

    /**
     * 获取账单名称
     *
     */
    abstract fun getAccountName(): String

    /**
     * 获取当前登录账户的服务器地址
     *
     */
    abstract fun getServerUrl(): String

    /**
     * 获取当前版本的代码
     *
     */
    abstract fun getBrand(): String

    /**
     * 设置是否开启同步
     *
     */
    abstract fun setSyncState(syncState: Int)

    /**
     * 是否开启同步
     *
     */
    abstract fun isSyncEnabled(): Boolean

    /**
     * 清掉与同步相关的缓存
     *
     */
    abstract fun clearSyncCache()

    /**
     * 执行同步操作
     *
     */
    abstract fun requestSync(taskName: String, inSync: Boolean): OnlineSyncRespond

    /**
     * 执行同步操作
     *
     */
    abstract fun requestOnlineSync(request: OnlineSyncRequest): Boolean

    /**
     * 解析服务器同步后的响应
     */
    abstract fun parseSyncResponse(response: JSONArray): LqkResponse

    abstract fun getDeviceKey(): String

    /**
     * 是否是试用版
     *
     */
    abstract fun isTrialMode(): Boolean

    /**
     * 返回版本
     *
     */
    abstract fun getEditionType(): String

    abstract fun getBucketName(): String

    abstract fun getSecretToken(): String

    @Throws(ClientException::class, ServiceException::class)
    abstract fun uploadFile(bucketName: String, objectKey: String, file: File)

    @Throws(ClientException::class, ServiceException::class, IOException::class)
    abstract fun downloadFile(bucketName: String, objectKey: String, file: File)

    /**
     * Stays null until setHttpClient is called.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * Open so that a subclass can return its own client instead of the stored one.
     */
    open fun getHttpClient(): OkHttpClient? {
        return httpClient
    }

    /**
     * 获取读取超时时间为5秒的网络请求对象
     *
     */
    fun getClientWithReadTimeout(): OkHttpClient {
        // Throws NullPointerException if no client has been set. newBuilder keeps the base
        // client's settings and changes only the read timeout, to 5000 ms.
        return getHttpClient()!!.newBuilder()
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build()
    }

    fun setHttpClient(setOkHttpClient: OkHttpClient) {
        httpClient = setOkHttpClient
    }

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        /**
         * Set once, in onCreate, to the running application.
         */
        private var application: DbApplication? = null

        @JvmStatic
        fun getInstance(): DbApplication? {
            return application
        }

        fun getApplication(): DbApplication {
            return getInstance()!!
        }
    }
}
