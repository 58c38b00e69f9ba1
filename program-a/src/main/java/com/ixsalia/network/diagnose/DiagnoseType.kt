package com.ixsalia.network.diagnose

/**
 * Constants run from device checks outward to server and login route.
 */
enum class DiagnoseType {
    NETWORK_SWITCH,  // 网络开关检测
    WIFI_SIGNAL,     // Wi-Fi信号强度检测
    WIFI_CONNECTION, // WI-FI连接状态检测
    IP_ADDRESS,      // IP地址检测
    ROUTER,          // 路由器检测
    INTERNET,        // 外网连接检测
    SERVER,          // 服务器检测
    LOGIN_ROUTE      // 登录路线检测
}
