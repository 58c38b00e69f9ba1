package com.ixsalia.socket.entity

import androidx.annotation.Keep

@Keep
data class SocketInfoEntity(
    var isEnable: Boolean,
    var ip: String = "10.0.2.2",
    var port: Int = 3000
) {
}
