/*
 * Holds a server URL as a function, read each time it is invoked.
 */
package com.ixsalia.network.diagnose

data class ServerConfig(
    val urlProvider: () -> String
)
