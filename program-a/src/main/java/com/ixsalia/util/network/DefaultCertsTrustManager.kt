/*
 * An X509TrustManager that passes client and server chain checks, and the accepted-issuer list, to
 * the platform's default X509 trust manager. The delegate is created lazily from the default
 * TrustManagerFactory algorithm, so nothing is loaded until the first check or issuer query.
 */
package com.ixsalia.util.network

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DefaultCertsTrustManager : X509TrustManager {
    // 委托给系统默认的证书校验
    private val systemTrustManager: X509TrustManager by lazy {
        // This runs once, on first access. Calling init with a null KeyStore makes the factory use
        // the platform's default trusted CA store. first() throws NoSuchElementException if the
        // factory offers no X509TrustManager.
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

    override fun checkServerTrusted(
        chain: Array<X509Certificate?>?,
        authType: String?,
    ) {
        if (!chain.isNullOrEmpty() && !authType.isNullOrEmpty()) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }
    }

    /**
     * Reads through the lazy delegate, so calling this first also triggers the factory lookup.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers
}
