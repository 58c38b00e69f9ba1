package com.ixsalia.network.diagnose

/**
 * 登录路线诊断返回值
 */
internal data class LoginRouteCheck(
    val host: String,
    val dns: Pair<Boolean, String>,
    val icmp: Pair<Int, String>,
)
