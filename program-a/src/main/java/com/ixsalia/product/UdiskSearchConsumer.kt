/*
 * Ignores the pair's contents; every emitted pair starts a new U-disk search through the
 * activity's presenter.
 */
package com.ixsalia.product

import io.reactivex.functions.Consumer

/**
 * 收到 U 盘广播后调用 searchUdisks().
 */
internal class UdiskSearchConsumer(
    private val activity: ImportProductsActivity,
) : Consumer<Pair<String, String>> {
    override fun accept(t: Pair<String, String>) {
        activity.presenter.searchUdisks()
    }
}
