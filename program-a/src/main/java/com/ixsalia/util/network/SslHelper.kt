/*
 * Supplies the pieces for setting up TLS. defaultCerts and hostnameVerifier are fixed single
 * instances. Each read of sslSocketFactory builds a new SSLContext around a shared
 * DefaultTrustManager array and returns that context's socket factory.
 */
package com.ixsalia.util.network

import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SslHelper {
    val defaultCerts: X509TrustManager = DefaultCertsTrustManager()

    private val trustManager = arrayOf<TrustManager>(DefaultTrustManager())
    val hostnameVerifier: HostnameVerifier = DefaultHostnameVerifier
    @get:JvmName("getSSLSocketFactory")
    val sslSocketFactory: SSLSocketFactory
        get() {
            // Checked failures from getInstance or init are rethrown as RuntimeException, so
            // callers reading the property need no try block.
            return try {
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManager, SecureRandom())
                sslContext.socketFactory
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
}
