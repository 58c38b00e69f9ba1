/*
 * Callbacks a screen implements so order actions can drive dialogs, shop info and completion.
 */
package com.ixsalia.report.transactiondetail

import com.ixsalia.main.PosSettlementTask

interface OrderActionView {
    fun dismissDialog()
    fun showShopInfo(shopInfo: PosSettlementTask?)
    fun noNetworkOnUseChainMember()
    fun onComplete()
    fun showWaitingDialog(showing: Boolean)
}
