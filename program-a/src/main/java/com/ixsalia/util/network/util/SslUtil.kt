/*
 * Builds OkHttp TLS settings that trust a certificate bundled as a raw resource together with the
 * platform's default trust manager. Both public builders load the trust managers, initialise an
 * SSLContext with them and install its socket factory, wrapped in SniSocketFactory, on a builder.
 * On API 19 and below the wrapper restricts sockets to TLSv1.2/1.1/1 and sets SNI by reflection;
 * on newer releases it only delegates.
 */
package com.ixsalia.util.network.util

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.annotation.RawRes

import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.R

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

object SslUtil {
    /**
     * 从 raw 资源加载指定证书并构建 X509TrustManager。
     *
     * @param context      用于访问 resources
     * @param certResId    raw 资源 ID，例如 R.raw.isrgrootx1
     * @return 可用于 SSLContext.init 的 X509TrustManager
     */
    private fun loadTrustManager(context: Context, @RawRes certResId: Int): X509TrustManager {
        // 1. 读取证书
        val cf = CertificateFactory.getInstance("X.509")
        // Any failure opening or parsing the resource is rethrown as CertificateException, which
        // the public builders wrap again in RuntimeException.
        val isrgCert = try {
            context.resources.openRawResource(certResId).use { `is` ->
                cf.generateCertificate(`is`) as X509Certificate
            }
        } catch (e: Exception) {
            throw CertificateException("无法加载证书文件,请确认 R.raw.isrgrootx1 存在", e)
        }

        // 2. 构建 KeyStore 并加入证书
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            // The store holds a single entry, so the alias stays the same whatever certResId was
            // passed.
            setCertificateEntry("isrgrootx1", isrgCert)
        }

        // 3. 创建 TrustManagerFactory（使用自定义 KeyStore）
        val ourTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore)
        }
        // Only the first element is used; if it is not an X509TrustManager the cast throws, and
        // callers report that as RuntimeException.
        val ourTm = ourTmf.trustManagers[0] as X509TrustManager

        // 4. 获取系统默认的 TrustManager（用于系统根）
        val systemTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?) // 使用系统默认 KeyStore
        }
        val systemTm = systemTmf.trustManagers[0] as X509TrustManager

        // 5. 合并系统 TrustManager 与自定义证书的 TrustManager
        return MergedTrustManager(systemTm, ourTm)
    }

    /**
     * 创建一个自定义信任 ISRG Root X1 的 OkHttpClient.Builder，使用应用上下文。
     *
     * @return 已配置好 SSLSocketFactory 和 X509TrustManager 的 Builder
     */
    fun createClientWithCustomCert(): OkHttpClient.Builder {
        // Uses the process-wide application from GlobalConfig and throws NullPointerException if
        // it has not been set yet.
        val context = GlobalConfig.application!!
        return createSslClientBuilder(context, R.raw.isrgrootx1)
    }

    /** 使用默认 isrgrootx1 证书 */
    fun applyCustomCert(
        context: Context,
        builder: OkHttpClient.Builder
    ) = applyCustomCertById(context, builder, R.raw.isrgrootx1)

    /**
     * 创建一个自定义信任 ISRG Root X1 的 OkHttpClient.Builder。
     *
     * @param context     应用上下文，用于访问资源
     * @param certResId   raw 资源 ID，例如 R.raw.isrgrootx1
     * @return 已配置好 SSLSocketFactory 和 X509TrustManager 的 Builder
     */
    fun createSslClientBuilder(context: Context, @RawRes certResId: Int): OkHttpClient.Builder {
        try {
            val trustManager = loadTrustManager(context, certResId)

            // On API 19 and below TLSv1.2 is requested with no fallback, so a device without it
            // fails here; applyCustomCertById falls back to TLS instead.
            val sslContext = SSLContext.getInstance(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) "TLSv1.2" else "TLS")

            // Passing null key managers means no client certificate is offered; the single trust
            // manager alone decides server trust.
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            val originalSslSocketFactory = sslContext.socketFactory

            // OkHttp needs the trust manager that matches the factory's SSLContext; the returned
            // builder is new and carries no other settings.
            return OkHttpClient.Builder()
                .sslSocketFactory(
                    SniSocketFactory(originalSslSocketFactory),
                    trustManager
                )
        } catch (e: Exception) {
            throw RuntimeException("SSL 初始化失败: ${e.message}", e)
        }
    }

    /**
     * Same TLS setup as createSslClientBuilder, but installed on a caller-supplied builder, which
     * is mutated and returned with its other settings kept.
     */
    fun applyCustomCertById(
        context: Context,
        builder: OkHttpClient.Builder,
        @RawRes certResId: Int,
    ): OkHttpClient.Builder {
        try {
            val trustManager = loadTrustManager(context, certResId)

            val sslContext: SSLContext = when {
                Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT -> SSLContext.getInstance("TLS")
                else -> try {
                    SSLContext.getInstance("TLSv1.2")
                } catch (e: Exception) {
                    // If TLSv1.2 cannot be obtained on API 19 or below, a generic TLS context is
                    // used, and enableTls12 still tries to turn TLSv1.2 on for each socket.
                    Log.w("SSL_DEBUG", "TLSv1.2 不可用，尝试 TLS: ${e.message}")
                    SSLContext.getInstance("TLS")
                }
            }

            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            val originalSslSocketFactory = sslContext.socketFactory

            builder.sslSocketFactory(
                SniSocketFactory(originalSslSocketFactory),
                trustManager
            )

            return builder;
        } catch (e: Exception) {
            throw RuntimeException("SSL 初始化失败: ${e.message}", e)
        }
    }

    /**
     * 自定义 SSLSocketFactory，用于确保 SNI 正确传递和 TLS 版本正确启用 (Android 4.4)。
     */
    private class SniSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

        /**
         * Acts only on API 19 and below with a non-null host. It looks up a public
         * setHostname(String) on the socket's runtime class; if that is absent or fails, it logs
         * and leaves the socket without SNI.
         */
        private fun setSni(socket: SSLSocket, host: String?) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && host != null) {
                try {
                    val setHostname = socket.javaClass.getMethod("setHostname", String::class.java)
                    setHostname.invoke(socket, host)
                } catch (e: Exception) {
                    Log.w("SSL_DEBUG", "⚠️ 设置 SNI 失败: ${e.message}")
                }
            }
        }

        private fun enableTls12(socket: SSLSocket): SSLSocket {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                try {
                    val supportedProtocols = socket.supportedProtocols
                    // A null or empty list leaves nothing to choose from, so the socket keeps its
                    // current protocols.
                    if (supportedProtocols == null || supportedProtocols.isEmpty()) {
                        return socket
                    }

                    // Builds the list newest first from versions the socket supports; for example,
                    // supported [SSLv3, TLSv1, TLSv1.2] gives [TLSv1.2, TLSv1], dropping SSLv3.
                    val enabledProtocols = mutableListOf<String>()
                    if (supportedProtocols.contains("TLSv1.2")) enabledProtocols.add("TLSv1.2")
                    if (supportedProtocols.contains("TLSv1.1")) enabledProtocols.add("TLSv1.1")
                    if (supportedProtocols.contains("TLSv1")) enabledProtocols.add("TLSv1")

                    if (enabledProtocols.isNotEmpty()) {
                        socket.setEnabledProtocols(enabledProtocols.toTypedArray())
                        val actualEnabled = socket.enabledProtocols
                        // Reads back the enabled set and only warns if TLSv1.2 is missing; the
                        // socket is still returned and used.
                        if (actualEnabled != null && !actualEnabled.contains("TLSv1.2")) {
                            Log.w("SSL_DEBUG", "⚠️ 警告: TLSv1.2 未成功启用！")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return socket
        }

        override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

        /**
         * The cast expects the delegate to return an SSLSocket. Protocols are set first, then SNI.
         */
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
            val socket = delegate.createSocket(s, host, port, autoClose) as SSLSocket
            enableTls12(socket)
            setSni(socket, host)
            return socket
        }

        override fun createSocket(host: String?, port: Int): Socket {
            val socket = delegate.createSocket(host, port) as SSLSocket
            enableTls12(socket)
            setSni(socket, host)
            return socket
        }

        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
            val socket = delegate.createSocket(host, port, localHost, localPort) as SSLSocket
            enableTls12(socket)
            setSni(socket, host)
            return socket
        }

        override fun createSocket(host: InetAddress?, port: Int): Socket {
            val socket = delegate.createSocket(host, port) as SSLSocket
            enableTls12(socket)
            if (host?.hostName != null && host.hostName != host.hostAddress) {
                setSni(socket, host.hostName)
            } else {
                Log.w("SSL_DEBUG", "⚠️ InetAddress 没有有效的主机名，跳过 SNI 设置")
            }
            return socket
        }

        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
            val socket = delegate.createSocket(address, port, localAddress, localPort) as SSLSocket
            enableTls12(socket)
            // Same rule as the two-argument InetAddress variant; the skip warning is logged on
            // every API level, even where setSni would do nothing.
            if (address?.hostName != null && address.hostName != address.hostAddress) {
                setSni(socket, address.hostName)
            } else {
                Log.w("SSL_DEBUG", "⚠️ InetAddress 没有有效的主机名，跳过 SNI 设置")
            }
            return socket
        }
    }
}
