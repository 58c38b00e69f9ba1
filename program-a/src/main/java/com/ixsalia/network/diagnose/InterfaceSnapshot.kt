/*
 * Snapshot of one network interface with name-based checks: "wlan0" or "WiFi1" counts as Wi-Fi,
 * "eth0" as Ethernet, and either as local network.
 */
package com.ixsalia.network.diagnose

import java.util.Locale

data class InterfaceSnapshot(
    val name: String,
    val state: String,
    val ip: String,
    val prefixLength: Int?,
) {
    /**
     * Matches any state containing "UP" in any case, for example "up" or "LOWER_UP".
     */
    fun isUp(): Boolean = state.uppercase(Locale.getDefault()).contains("UP")
    fun isWifi(): Boolean = name.startsWith("wlan", true) || name.startsWith("wifi", true)
    fun isEthernet(): Boolean = name.startsWith("eth", true)
    fun isLocalNetwork(): Boolean = isWifi() || isEthernet()
}
