package com.ixsalia.util.network.util

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts a chain when either the system roots or the bundled certificate accept it: the system
 * trust manager is asked first, the custom one only when the system one refuses.
 */
internal class MergedTrustManager(
    private val systemTm: X509TrustManager,
    private val customTm: X509TrustManager
) : X509TrustManager {

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            systemTm.checkClientTrusted(chain, authType)
        } catch (e: CertificateException) {
            customTm.checkClientTrusted(chain, authType)
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            systemTm.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            customTm.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        systemTm.acceptedIssuers + customTm.acceptedIssuers
}
