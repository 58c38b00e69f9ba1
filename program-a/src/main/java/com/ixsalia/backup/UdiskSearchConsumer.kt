/*
 * Ignores the contents of the received string pair and starts a fresh USB drive search on
 * BackUpSetting.
 */
package com.ixsalia.backup

import io.reactivex.functions.Consumer

/**
 * 收到事件后重新搜索U盘
 */
internal class UdiskSearchConsumer<T>(private val backUpSetting: BackUpSetting) : Consumer<Pair<String, String>> {
    override fun accept(t: Pair<String, String>) {
        backUpSetting.searchUdisks()
    }
}
