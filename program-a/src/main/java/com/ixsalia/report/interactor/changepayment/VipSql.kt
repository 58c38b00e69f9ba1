/*
 * Selects the shop's T_BPARTNER row whose _id is the request's member id, if nIsUpdated = 0.
 */
package com.ixsalia.report.interactor.changepayment

internal class VipSql(private val sync: VipSync) : () -> String {
    override fun invoke(): String {
        return "SELECT * FROM T_BPARTNER WHERE nShopId = ${sync.useCase.shopId} AND _id = ${sync.request.optMemberId.get()} AND nIsUpdated = 0 "
    }
}
