/*
 * Turns the settlement recheck pair into view updates, with three cases keyed on response success
 * and the boolean flag. Every case calls showSettlementOrderState with account id 0 and the
 * immediate flag false, then hides the loading layer.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import android.util.Pair
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SettlementResultConsumer(
        private val presenter: OnlinePayPresenter2,
        private val context: Context,
        private val orderNo: String,
        private val shopId: Long
) : Consumer<Pair<LqkResponse, Boolean>> {

    override fun accept(response: Pair<LqkResponse, Boolean>) {
        // When the response succeeds and the flag is true, the state is shown as not failed and
        // the log is reloaded. The early return skips the shared tail, so loading is hidden here
        // instead.
        if (response.first.isSuccess&&response.second) {
            presenter.view.showSettlementOrderState(context, orderNo, 0, shopId, false,false)
            presenter.view.reloadOperationLog(orderNo, shopId)
            presenter.view.showMessage(RootApplication.getAppResources().getString(R.string.check_success))
            presenter.view.showLoading(false)
            return
        }
        // When the response succeeds but the flag is false, success is still reported, but the
        // state is marked failed.
        if(response.first.isSuccess&&!response.second){
            presenter.view.showSettlementOrderState(context, orderNo, 0, shopId, false,true)
            presenter.view.reloadOperationLog(orderNo, shopId)
            presenter.view.showMessage(RootApplication.getAppResources().getString(R.string.check_success))
        }else{
            // A failed response marks the state failed, leaves the log as it is and shows the
            // find-failure text.
            presenter.view.showSettlementOrderState(context, orderNo, 0, shopId, false,true)
            presenter.view.showMessage(RootApplication.getAppResources().getString(R.string.pos_repair_self_find_fail))
        }
        presenter.view.showLoading(false)
    }

}
