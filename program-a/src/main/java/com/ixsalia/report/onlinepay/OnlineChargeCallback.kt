/*
 * Declares two hooks that submit a VipTempEntity, one for charge orders and one for other orders,
 * and each returns an OperationResult.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.util.OperationResult

interface OnlineChargeCallback {
    /**
     * 提交非充值类订单
     */
    fun submitNonChargeEntity(context: Context, entity: VipTempEntity): OperationResult

    /**
     * 提交充值类订单
     */
    fun submitChargeEntity(context: Context, entity: VipTempEntity): OperationResult
}
