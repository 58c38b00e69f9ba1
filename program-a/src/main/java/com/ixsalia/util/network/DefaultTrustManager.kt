/*
 * A trust manager with the same behaviour as DefaultCertsTrustManager. It builds a lazy delegate
 * from the platform's default TrustManagerFactory and hands each chain check and issuer query to
 * it. SslHelper puts this class in the TrustManager array it passes to every SSLContext it
 * creates.
 */
package com.ixsalia.util.network

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * •X509TrustManager：包含 证书信息，用于确认对端身份。
 * ・TrustManager：信任管理者，用于提供 X509TrustManager 。
 * •HostnameVerifier：主机名 确认，用于确认主机 域名。
 */
class DefaultTrustManager : X509TrustManager {
    // 委托给系统默认的证书校验
    private val systemTrustManager: X509TrustManager by lazy {
        // This runs only on first use. A null KeyStore selects the platform's default CA store.
        // first() throws NoSuchElementException when no X509TrustManager is returned.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        chain: Array<X509Certificate?>?,
        authType: String?,
    ) {
        if (!chain.isNullOrEmpty() && !authType.isNullOrEmpty()) {
            systemTrustManager.checkClientTrusted(chain, authType)
        }
    }

    /**
     * Server-side check used during the TLS handshake on sockets made by SslHelper's factory.
     * Failures from the delegate surface as CertificateException.
     */
    override fun checkServerTrusted(
        chain: Array<X509Certificate?>?,
        authType: String?,
    ) {
        if (!chain.isNullOrEmpty() && !authType.isNullOrEmpty()) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }
    }

    /**
     * The first call here also performs the lazy factory lookup.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers
}
