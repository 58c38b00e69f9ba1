/*
 * Writes one member charge doc on the new order for each payment and keeps vipEntity's balance and
 * points in step in memory. Each payment's balance and point changes come from its account id.
 * They are written with the running balance, then applied to vipEntity before the next payment is
 * handled. If any save fails, SQLException is thrown only after every payment has been tried.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.SQLException
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.tablemodel.BpartnerChargeDoc

/** Writes a member charge doc on the new order for each payment and updates [vipEntity]'s balance and points. */
internal class MemberAffairsAction(
    private val useCase: ChangePaymentUseCase,
    private val vipEntity: VipEntity,
    private val newOrderNo: String,
    private val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    override operator fun invoke() {
        // 处理会员信息
        BpartnerChargeDoc(RootApplication.getApplication()).use { bpartnerChargeDoc ->
            var chargeDocSaved = true
            for (paymentModes in request.payments) {
                // Example: a 10006 payment of 50 gives a balance change of -50 and a point change
                // of 0, so pointChangeAbs is 50. Any other account paying 30 gives 0 and 30, so
                // pointChangeAbs is 30.
                val totalAmountChange: Double = if (paymentModes.accountId == 10006L) {
                    -(paymentModes.amount.get())
                } else {
                    0.0
                }
                val pointChange: Double = if (paymentModes.accountId != 10006L) {
                    paymentModes.amount.get()!!
                } else {
                    0.0
                }
                val pointChangeAbs = Math.abs(totalAmountChange - pointChange).toLong()
                val pointNew = vipEntity.point + pointChangeAbs
                // The non-short-circuit `and` still calls addChargeRecordFromEntity for later
                // payments after one returns false. The balance passed here is computed before
                // vipEntity is updated below.
                chargeDocSaved = chargeDocSaved and bpartnerChargeDoc.addChargeRecordFromEntity(
                    useCase.nextId(),
                    vipEntity,
                    370005,
                    totalAmountChange,
                    vipEntity.balance + totalAmountChange,
                    System.currentTimeMillis(),
                    newOrderNo,
                    pointChange,
                    pointChangeAbs,
                    pointNew,
                    paymentModes.accountId,
                    paymentModes.specificId.get() ?: 0L,
                )
                // update vip entity
                vipEntity.balance += totalAmountChange
                vipEntity.point += pointChangeAbs
            }
            if (!chargeDocSaved) {
                throw SQLException("Opps")
            }
        }
    }
}
