/*
 * Picks a recharge handler and forwards both submit calls to it: plain MemberRechargeHandler when
 * the isOnlineMember preference is false, OnlineMemberCharge otherwise. It registers itself as the
 * presenter's charge callback on construction.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.util.OperationResult

class OnlineMemberChargeModel(mPresenter: OnlinePayPresenter) : OnlineChargeCallback {

    /**
     * Lazy, so the preference is read on the first submit and the choice then stays fixed for this
     * instance.
     */
    private val repository by lazy {
        if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMember) MemberRechargeHandler() else OnlineMemberCharge()
    }

    init {
        mPresenter.setChargeCallback(this)
    }

    override fun submitNonChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        return repository.submitNonChargeEntity(mContext, vipTempEntity)
    }

    override fun submitChargeEntity(mContext: Context, vipTempEntity: VipTempEntity): OperationResult {
        return repository.submitChargeEntity(mContext, vipTempEntity)
    }
}
