/*
 * Holds small network helpers. One probes a page and returns true only on HTTP 200. One builds the
 * RxJava request transformer. One reads the Wi-Fi IP as dotted text, and one reports whether the
 * active network is connected.
 */
package com.ixsalia.util.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.network.HttpRequestHelper
import java.net.HttpURLConnection

object NetworkUtils {

    /**
     * 检查阿里网站是否停用
     *
     * @return 请求返回200时为true,请求异常时为false
     */
    fun isAliWebStopped(): Boolean {
        try {
            // The system property names another address of the page, e.g. the back-end stand-in's
            // (stubs/program-a-server); the CDN's is the default.
            val url = System.getProperty("ixsalia.aliWebStoppedUrl") ?: "https://cdn.vendor.example/CDN/aliWebStopped.html"
            val (statusCode, response) = HttpRequestHelper.getWithStatus(url)
            // Only the status code is used and the response body is ignored. Any other code, such
            // as 404 or 500, gives false.
            return statusCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            // Any exception from the request is printed, passed to LogTracker and turned into
            // false.
            e.printStackTrace()
            LogTracker.trackException(e)
            return false
        }
    }

    /**
     * 封装RxJava请求后的统一回调。
     */
    fun <T> applyRequestCallback(requestCallBack: RequestCallBack): io.reactivex.ObservableTransformer<T, T> {
        // Each call wraps the given callback in a new transformer, and T follows the caller's
        // Observable.
        return CallbackTransformer(requestCallBack)
    }

    /**
     * 获取wifi网络ip地址
     */
    fun getWifiIpAddress(context: Context): String? {
        var formatIpAddress: String? = null
        val connManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (connManager != null) {
            val currentConnection = connManager.connectionInfo
            // WifiInfo holds the address as an int with the first octet in the low byte, and
            // formatIpAddress prints it dotted. For example, 0x0100A8C0 becomes 192.168.0.1.
            formatIpAddress = Formatter.formatIpAddress(currentConnection.ipAddress)
        }
        return formatIpAddress
    }

    /**
     * 获取网络是否连接
     * 获取活动网络信息
     *
     * @param context 上下文
     * @return true 网络可用 false 网络不可用
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            val connectivityManager = (context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // A null context or a null active network both fall through to false.
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                // 判断网络是否已连接
                return networkInfo.isConnected
            }
        }
        return false
    }
}
