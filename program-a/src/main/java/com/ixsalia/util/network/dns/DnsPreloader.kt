package com.ixsalia.util.network.dns

import android.content.Context
import com.ixsalia.httpdns.HttpDnsConfig
import com.ixsalia.track.util.LogHelper
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves the server hosts ahead of the first request, so the first call of each host finds its
 * addresses ready; [resolver] answers from what was resolved and looks up any other host.
 */
object DnsPreloader {

    private val resolver = Resolver()

    fun resolver(): Resolver = resolver

    /**
     * Resolves the given hosts on a background thread; behind a proxy nothing is resolved ahead
     * (HttpDnsConfig degrades to the system's lookups there).
     */
    fun preResolve(context: Context, hosts: List<String>) {
        if (HttpDnsConfig.shouldDegrade(context)) {
            return
        }
        val list = ArrayList(hosts)
        Thread({
            for (host in list) {
                if (host.isEmpty()) {
                    continue
                }
                try {
                    resolver.lookup(host)
                } catch (e: Exception) {
                    LogHelper.logStackTrace(e)
                }
            }
        }, "DnsPreloader").start()
    }

    class Resolver {
        private val cache = ConcurrentHashMap<String, List<String>>()

        /**
         * The host's addresses as text, from the preloaded set when present, else a fresh lookup.
         */
        fun resolve(host: String): List<String>? = cache[host] ?: lookup(host)

        internal fun lookup(host: String): List<String> {
            val addresses = InetAddress.getAllByName(host).mapNotNull { it.hostAddress }
            cache[host] = addresses
            return addresses
        }
    }
}
