/*
 * Loads a member's VipEntity, from the server for online members or from the local VIP table
 * otherwise, then copies two figures from the given BpartnerDocEntity onto it.
 */
package com.ixsalia.report.transactiondetail

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.entity.BpartnerDocEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.tablemodel.VipTableModel
import com.ixsalia.member.report.MemberChargeDetailRecord

import java.util.concurrent.Callable

internal class MemberVipLoader(private val shopId: Long, private val memberId: Long, private val bpartnerDocEntity: BpartnerDocEntity) : Callable<VipEntity?> {

    override fun call(): VipEntity? {
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        val vip: VipEntity? = if (ixsaliaPreferenceManager.isOnlineMember()) {
            MemberChargeDetailRecord.getMultipleShopVip("$memberId",
                    if (0L != shopId) shopId.toString() + "" else ixsaliaPreferenceManager.getShopId()+ "")
        } else {
            val vipTableModel = VipTableModel(RootApplication.getApplication())
            val customerVip = vipTableModel.findCustomerVip("$memberId")
            vipTableModel.close()
            customerVip
        }
        ixsaliaPreferenceManager.close()
        // When no member is found these copies are skipped and null is returned.
        vip?.firstSpendingCredits = bpartnerDocEntity.firstSpendingCredits
        vip?.nowUseGiftAmount = bpartnerDocEntity.nowUseGiftAmount
        return vip
    }
}
