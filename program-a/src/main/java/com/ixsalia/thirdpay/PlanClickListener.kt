/*
 * Turns a tap on a payment-plan row into a plan selection on the dialog fragment, passing the plan
 * and its position.
 */
package com.ixsalia.thirdpay

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.infrastructure.R

internal class PlanClickListener(private val fragment:ThirdPlatformPayDialogFragment): BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (view.id == R.id.ll_third_pay_item){
            // The cast assumes the item at this position is a PaymentPlan, and any other type
            // throws ClassCastException.
            val plan = adapter.data[position]as PaymentPlan

            ThirdPlatformPayDialogFragment.selectPlanFrom(fragment,plan,position)
        }
    }
}
