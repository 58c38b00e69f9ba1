package com.ixsalia.util.network.dns

import com.ixsalia.httpdns.HttpDnsConfig
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * OkHttp host lookup: answers from the addresses HttpDnsConfig has resolved for the server
 * domains, and falls back to the system's own lookup for any other host.
 */
class CustomDns : Dns {

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val ip = HttpDnsConfig.getLocalizedName(hostname)
        if (ip != null && ip != hostname) {
            try {
                return InetAddress.getAllByName(ip).toList()
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            }
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
