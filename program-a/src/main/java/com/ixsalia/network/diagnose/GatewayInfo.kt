/*
 * Holds a gateway address and the interface it belongs to; either may be null.
 */
package com.ixsalia.network.diagnose

data class GatewayInfo(val gateway: String?, val iface: String?)
