/*
 * Runs once the sync manager reports success: it clears and refills the warning tables, then hands
 * the count or error to the Calc consumers.
 */
package com.ixsalia.product.datasource

import com.ixsalia.db.sync.SyncSuccessCallback
import com.ixsalia.dualscreenadvert.utils.applySchedulers

import io.reactivex.Observable

internal class SyncFinishedCallback(val presenter: StockWarningPresenter): SyncSuccessCallback {

    override fun onSuccess() {
        // 1 删除表
        // 2 计算
        Observable.fromCallable(ClearWarningCountCallable(this)).applySchedulers().subscribe(
                CalcSuccessConsumer(this),
                CalcErrorConsumer(this))
    }
}
