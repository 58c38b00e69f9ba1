/*
 * Pushes each emitted deposit list into the activity's adapter, then sets the adapter's load-more
 * state from the view model's hasMore flag.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer
import com.ixsalia.entity.VipDepositEntity

/**
 * 寄存列表观察者
 */
internal class DepositListObserver(
    private val activity: VipDepositActivity
) : Observer<List<VipDepositEntity?>> {

    override fun onChanged(newList: List<VipDepositEntity?>?) {
        // A null emission becomes an empty list, so the adapter is cleared instead of keeping old
        // rows.
        val dataList: MutableList<VipDepositEntity?> = newList?.toMutableList() ?: ArrayList()
        activity.depositAdapter.setNewData(dataList)

        // 设置加载更多状态
        if (activity.viewModel.hasMore.value == true) {
            activity.depositAdapter.loadMoreComplete()
        } else {
            // A hasMore value that is false or still null ends loading.
            activity.depositAdapter.loadMoreEnd(true)
        }
    }
}
