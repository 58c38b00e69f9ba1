/*
 * Accepts a host only when both hostname and session are non-null and HttpsURLConnection's default
 * verifier also approves it.
 */
package com.ixsalia.util.network

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object DefaultHostnameVerifier : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        hostname != null && session != null &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
