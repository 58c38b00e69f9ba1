package com.ixsalia.setting.dns

import android.content.Context
import android.net.ConnectivityManager

/**
 * The DNS servers of the device's active network, as the system reports them.
 */
object DnsDefaults {

    fun getDnsList(context: Context): List<String> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return emptyList()
        val network = manager.activeNetwork ?: return emptyList()
        val properties = manager.getLinkProperties(network) ?: return emptyList()
        return properties.dnsServers.mapNotNull { it.hostAddress }
    }
}
