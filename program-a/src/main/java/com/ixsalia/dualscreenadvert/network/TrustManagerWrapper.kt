/*
 * Gives TLS sockets whose server certificates are checked only by the trust manager passed in,
 * instead of the platform's default trust store. One SSLContext is built at construction, and the
 * cipher-suite queries and each overridden createSocket pass their arguments straight to that
 * context's socket factory.
 */
package com.ixsalia.dualscreenadvert.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS socket factory that trusts what the given trust manager trusts.
 */
class TrustManagerWrapper(trustManager: X509TrustManager) : SSLSocketFactory() {

    /**
     * Null key managers mean no client certificate is offered, and the null random source lets the
     * provider use its default; the given trust manager is the only one consulted during
     * handshakes.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(trustManager), null)
    }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
            delegate.createSocket(s, host, port, autoClose)

    override fun createSocket(host: String?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
            delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
            delegate.createSocket(address, port, localAddress, localPort)
}
