/*
 * Holds one ping outcome, with a nullable average latency.
 */
package com.ixsalia.network.diagnose

data class PingResult(
    val isReachable: Boolean,
    val packetLoss: Double,
    val avgLatencyMs: Double?
)
