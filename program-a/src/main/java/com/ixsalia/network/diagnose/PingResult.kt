package com.ixsalia.network.diagnose

data class PingResult(
    val reachable: Boolean,
    val packetLoss: Double,
    val avgLatencyMs: Double?
)
