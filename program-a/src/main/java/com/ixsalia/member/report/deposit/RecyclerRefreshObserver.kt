/*
 * Ignores the emitted list itself and only asks the activity to redraw its list through
 * updateRecyclerView.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer
import com.ixsalia.entity.VipDepositEntity

/**
 * 列表刷新观察者
 */
internal class RecyclerRefreshObserver(
    private val activity: VipDepositActivity
) : Observer<List<VipDepositEntity?>> {

    override fun onChanged(item: List<VipDepositEntity?>?) {
        activity.updateRecyclerView()
    }
}
