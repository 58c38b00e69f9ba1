/*
 * Receives the member found by MemberVipLoader on the main thread and starts the consumption SMS
 * task when settings allow and the network is up; without a network it shows a toast instead.
 */
package com.ixsalia.report.transactiondetail

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.main.PosActivitySettlementModel
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils

import io.reactivex.functions.Consumer

internal class SmsNoticeConsumer(private val amount: Double, private val orderNo: String?) : Consumer<VipEntity?> {
    override fun accept(vipEntity: VipEntity?) {
        // Both settings must be on, and either the amount is non-zero or the member has non-zero
        // firstSpendingCredits; with a null member and the network up, nothing is sent.
        if (MemberSettings.getInstance().getBoolean("isOpenSMSNotice") && MemberSettings.getInstance().getBoolean("isMemberConsumeNoticed") && (amount != 0.0 || vipEntity != null && vipEntity.firstSpendingCredits != 0.0)) {
            if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                if (vipEntity != null)
                    PosActivitySettlementModel.SendSmsTask(RootApplication.getApplication(), orderNo, vipEntity, amount, false).forceLoad()
            } else {
                ToastUtils.showStringRes(R.string.please_check_network)
            }
        }
    }
}
